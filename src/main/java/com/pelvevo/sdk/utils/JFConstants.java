/*
 * Holds the SDK's shared string keys: the log tag, the login-state broadcast action, a result-code
 * key, and the operation names for user login, register, visitor login and the two fcminfo calls.
 */
package com.pelvevo.sdk.utils;

public class JFConstants {
	public static final String SDK_NAME = "pelvevo_sdk";
	/** Broadcast by LoginActivity with the RetCode of a login. */
	public static final String BROAD_REQ_LOGIN_STATE = "com.pelvevo.sdk.login_state";
	public static final String UserActivity_Result_Code = "UserActivity_Result_Code";

	public static final String REQ_OP_USER_LOGIN = "user_login";
	public static final String REQ_OP_USER_REGISTER = "user_register";
	public static final String REQ_OP_VISITOR_LOGIN = "visitor_login";
	public static final String REQ_OP_USER_FCMINFO = "user_fcminfo";
	public static final String REQ_OP_SET_USER_FCMINFO = "set_user_fcminfo";
}

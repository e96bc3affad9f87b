/*
 * Gives each login-screen outcome a fixed int from 1 to 8; only getCode()'s int travels in the
 * broadcast.
 */
package com.pelvevo.sdk;

/**
 * Result codes that LoginActivity broadcasts with JFConstants.UserActivity_Result_Code.
 */
public enum RetCode {
	login_succeed(1), login_error(2), visitor_succeed(3), visitor_error(4),
	register_succeed(5), register_error(6), start_game(7), end_error(8);

	private final int code;

	RetCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

/*
 * User record that LoginActivity fills from the login answer and stores through UserConfig.
 */
package com.pelvevo.sdk.user;

public class SdkUser {
	public int _id;
	public String name = "";
	public boolean isLogin;
	public boolean isVisitor;
}

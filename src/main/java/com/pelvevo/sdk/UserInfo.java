/*
 * Holds login fields as static strings. checkToken posts a "verify_token" payload and returns true
 * only when the reply reads "true", ignoring case, and false on any other reply or error.
 */
package com.pelvevo.sdk;

import com.pelvevo.sdk.utils.Http;

public class UserInfo {
	public static String TOKEN="";
	public static String USERID="";
	public static String NICK="";
	public static String UID="";
	public static String USER="";
	public static boolean RST=false;	
	public static boolean checkToken() {
		boolean rst = false;
		try {
			String get = Http.http_post("https://sdk.example/sdkapi.php", JavaScript.get().JsonPar("verify_token"));
			rst = Boolean.valueOf(get);
		} catch (Exception e) {
		}
		return rst;
	}
}

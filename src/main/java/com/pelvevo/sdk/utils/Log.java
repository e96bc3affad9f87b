/*
 * Writes debug or info lines to Android's log, tagged SDK_NAME.
 */
package com.pelvevo.sdk.utils;

public class Log {
	public static void p(String s) {
		android.util.Log.d(JFConstants.SDK_NAME, s);
	}

	public static void i(String s) {
		android.util.Log.i(JFConstants.SDK_NAME, s);
	}
}

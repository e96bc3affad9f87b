/*
 * Logs debug and error lines under the tag JFConstants.SDK_NAME.
 */
package com.pelvevo.sdk.debug;

import android.util.Log;

import com.pelvevo.sdk.utils.JFConstants;

public class debug {
	public static void out(String s) {
		Log.d(JFConstants.SDK_NAME, s);
	}

	public static void e(String s) {
		Log.e(JFConstants.SDK_NAME, s);
	}
}

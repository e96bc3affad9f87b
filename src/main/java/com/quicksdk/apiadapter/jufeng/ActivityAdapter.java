package com.quicksdk.apiadapter.jufeng;

import android.app.Application;

import com.pelvevo.sdk.Sdk;

public class ActivityAdapter {
	public static final String TAG = "jufeng";

	/** The id of the app's resource of that name and type (0 when there is none). */
	public static int getResId(String name, String type) {
		Application app = Sdk.app();
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}
}

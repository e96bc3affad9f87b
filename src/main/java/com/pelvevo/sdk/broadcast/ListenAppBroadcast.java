package com.pelvevo.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Set when the companion app answers the SDK's broadcast (JavaScript.SendBroder).
 */
public class ListenAppBroadcast extends BroadcastReceiver {
	public static boolean AppReq = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		AppReq = true;
	}
}

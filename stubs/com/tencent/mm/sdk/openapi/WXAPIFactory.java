/*
 * Stand-in for the WeChat client library. No WeChat app is installed here, so nothing is paid:
 * a request is kept (lastReq) and refused, as the real library does without the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	/** The last request sent to the stand-in. */
	public static volatile PayReq lastReq;

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				lastReq = req;
				return false;
			}
		};
	}
}

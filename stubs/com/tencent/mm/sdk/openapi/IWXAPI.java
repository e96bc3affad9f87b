/*
 * Stand-in for the WeChat client library. No WeChat app is installed here, so nothing is paid:
 * a request is kept (lastReq) and refused, as the real library does without the app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);
}

/*
 * Stand-in for the WeChat client library. No WeChat app is installed here, so nothing is paid:
 * a request is kept (lastReq) and refused, as the real library does without the app.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;
}

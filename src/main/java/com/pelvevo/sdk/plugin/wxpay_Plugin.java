/*
 * Handles two actions sent from the JavaScript side. "loop" replies at once with {ret:0}, and
 * "pay" starts a WeChat payment on a new thread. The pay thread registers an IWXAPI with the app
 * id, fetches order fields over HTTP with Util.httpGet, builds a PayReq from them and sends it. It
 * answers the callback with {ret:0} if sendReq accepts the request and with an error string
 * otherwise. execute returns true for every action, including unknown ones that get no callback,
 * unless reading the arguments throws.
 */
package com.pelvevo.sdk.plugin;

import android.util.Log;

import com.pelvevo.sdk.cordova.CallbackContext;
import com.pelvevo.sdk.cordova.CordovaPlugin;
import com.pelvevo.sdk.debug.debug;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that starts a WeChat payment.
 */
public class wxpay_Plugin extends CordovaPlugin {

	public static final String TAG = "wxpay_plugin";
	public static final String WXPAY_PLUGIN_PAYEND_ACTION = "com.pelvevo.sdk.plugin.wxpay_plugin";

	CallbackContext delay_callback = null;
	/**
	 * Created again by the worker thread on each pay call.
	 */
	protected IWXAPI wxAPI;

	@Override
	public void onDestroy(){

    }

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean ret = true;
		try {
			if (action.equals("loop")){
				JSONObject rst = new JSONObject();
				rst.put("ret",0);
				callbackContext.success(rst);
			} else if (action.equals("pay")){
				debug.out("wxpay_Plugin start=================");
				JSONObject jsobj = args.getJSONObject(0);
				// The "data" string is only logged; the order fields come from the HTTP reply
				// below.
				String paystr = jsobj.getString("data");
				debug.out("wxpay_Plugin paystr: " + paystr);
				// The network request and the WeChat call run on a new thread so that execute
				// returns at once; the callback is answered later from that thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
                        wxAPI = WXAPIFactory.createWXAPI(webView.getContext(), "YOUR_WX_APP_ID",true); //参数设置
                        wxAPI.registerApp("YOUR_WX_APP_ID");
                        try {
                            String url = "https://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android"; //获得订单
                            // A null or empty body counts as a server error.
                            byte[] buf = Util.httpGet(url);
                            if (buf != null && buf.length > 0) {
                                String content = new String(buf);
                                Log.e("get server pay params:", content);
                                JSONObject json = new JSONObject(content);
                                // A reply that has retcode is an error whose text is in retmsg.
                                // Any other reply must hold all six fields read below, or
                                // getString throws and the catch reports it.
                                if(json != null && !json.has("retcode") ){
                                    PayReq req = new PayReq();
                                    req.appId =           "YOUR_WX_PAY_APP_ID";
                                    req.partnerId =      json.getString("partnerid");
                                    req.prepayId =    json.getString("prepayid");
                                    req.nonceStr =    json.getString("noncestr");
                                    req.timeStamp = json.getString("timestamp");
                                    req.packageValue = json.getString("package");
                                    req.sign =                json.getString("sign");
                                    req.extData = "app data"; // optional
                                    Log.d(TAG, "正常调起支付");
                                    // The callback reflects only sendReq's boolean, so ret 0 means
                                    // the request was sent; no payment outcome reaches this
                                    // callback.
                                    if (wxAPI.sendReq(req)) { //发送调起微信的请求
                                        callbackContext.success(new JSONObject().put("ret", 0));
                                    } else {
                                        callbackContext.error("sendReq failed");
                                    }
                                }else{
                                    Log.d(TAG, "返回错误" + json.getString("retmsg"));
                                    callbackContext.error(json.getString("retmsg"));
                                }
                            }
                            else {
                                Log.d(TAG, "服务器请求错误");
                                callbackContext.error("服务器请求错误");
                            }
                        } catch (Exception e) {
                            // Every failure on the worker, including missing reply fields, reaches
                            // the callback as an error string starting with "exception ".
                            Log.e(TAG, "异常：" + e.getMessage());
                            callbackContext.error("exception " + e.toString());
                        }
					}
				}).start();
			}
		} catch (Exception e) {
			// Only failures before the thread starts, such as a missing args[0] or a missing data
			// field, reach this catch and make execute return false.
			ret = false;
			callbackContext.error("exception " + e.toString());
			debug.out("found exception " + e.toString());
		}
		return ret;
	}

}

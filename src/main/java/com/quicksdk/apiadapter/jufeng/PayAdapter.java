/*
 * Bridges the host's pay calls to the SDK. pay remembers the order id and passes the amount, goods
 * name and description to Sdk.pay. paySuccessed and payFailed report to the host's pay notifier,
 * when one is set, with the last order id. A single shared instance comes from a lazily loaded
 * holder class.
 */
package com.quicksdk.apiadapter.jufeng;

import android.app.Activity;
import android.util.Log;

import com.pelvevo.sdk.Sdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

/**
 * <p><b>与渠道SDK相关的操作</b></p>
 * <p> 1、pay：支付，结果由SdkAdapter的广播接收后回调</p>
 */
public class PayAdapter implements IPayAdapter {
	private String tag = ActivityAdapter.TAG;
	/**
	 * Shared by every pay call, so a second pay before the first result makes the report name the
	 * newer order.
	 */
	private String cpOrderID = "";

	/**
	 * 支付
	 */
	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		try {
			cpOrderID = orderInfo.getCpOrderID();
			Sdk.getSdk().pay(cpOrderID, (int) orderInfo.getAmount(), SdkAdapter.USER_ACTION,
					orderInfo.getGoodsName(), orderInfo.getGoodsDesc());
		} catch (Exception e) {
			// Any exception from building or sending the order is reported, then becomes a failure
			// callback to the host.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e.toString());
		}
	}

	/**
	 * 支付成功
	 */
	public void paySuccessed() {
		Log.d(tag, "pay successed");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onSuccess("", cpOrderID, "");
		}
	}

	/**
	 * 支付失败
	 */
	public void payFailed(String content) {
		Log.e(tag, "pay failed:" + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderID, content == null ? "" : content, "");
		}
	}

	private static class AdapterHolder {
		static PayAdapter INSTANCE = new PayAdapter();

		private AdapterHolder() {
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
}

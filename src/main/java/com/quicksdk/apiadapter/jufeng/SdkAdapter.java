/*
 * Connects the channel Sdk's lifecycle to QuickSDK's init and exit notifiers through one lazily
 * created instance. init starts the Sdk, registers a single receiver for two broadcast actions,
 * schedules a deferred Sdk instance on a worker thread, and then reports the result. The receiver
 * sends login-state broadcasts through handleRetCode to UserAdapter, and sends payment broadcasts,
 * parsed from a JSON "data" extra, to PayAdapter. exit closes the Sdk and unregisters the receiver
 * with the activity that init stored.
 */
package com.quicksdk.apiadapter.jufeng;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.pelvevo.sdk.RetCode;
import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.user.SdkUser;
import com.pelvevo.sdk.utils.JFConstants;
import com.pelvevo.sdk.utils.ThreadManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p><b>与渠道SDK相关的操作</b></p>
 * <p> 1、init：游戏初始化</p>
 * <p> 2、checkUpdate：检查游戏更新</p>
 * <p> 3、exit：退出游戏</p>
 */
public class SdkAdapter implements ISdkAdapter {
	
	/**
	 * No method here changes this flag, so isShowExitDialog reports false.
	 */
	private boolean showExitDialog = false;
	/**
	 * Stored by init; used to unregister the receiver in exit and passed to UserAdapter as the
	 * login context.
	 */
	Activity activity ;
	/**
	 * Non-null between init and exit; exit nulls it so a second exit skips unregistering.
	 */
	private BroadcastReceiver receiver;
	/**
	 * Action name for payment-result broadcasts; onReceive compares incoming actions against it.
	 */
	public static final String USER_ACTION = "UserAdapter";
	/**
	 * 获取单例对象
	 */
	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * The holder class is loaded on the first getInstance call, so INSTANCE is created lazily and
	 * only once.
	 */
	private static class AdapterHolder {
		static SdkAdapter INSTANCE = new SdkAdapter();

		private AdapterHolder() {
		}
	}

	/**
	 * Shares ActivityAdapter's log tag; static so the static printThrowableInfo can use it.
	 */
	static String TAG = ActivityAdapter.TAG ;
	
	/**
	 * 是否显示退出对话框
	 */
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	/**
	 * 游戏初始化
	 * 
	 * @param activity
	 */
	public void init(Activity activity) {
		Log.d(TAG, "init");
		try {
			this.activity = activity;
			Sdk.init(activity.getApplication());
			// One receiver object is registered under both filters, so onReceive must tell the two
			// cases apart by action.
			receiver = getReceiver();
			activity.registerReceiver(receiver, new IntentFilter(USER_ACTION));//注册支付结果广播
			activity.registerReceiver(receiver,new IntentFilter(JFConstants.BROAD_REQ_LOGIN_STATE));//注册登录广播
			
			// 延迟5秒后在子线程中创建SDK实例
			ThreadManager.init().exe(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(5000);
					// The null check after the wait skips creating a second instance if one
					// already exists by then.
					if (Sdk.getSdk() == null) {
						new Sdk(activity);
					}
				}
			});
			
			// Success is reported right after scheduling, without waiting for the deferred Sdk
			// creation.
			initSuccessed();
		} catch (Exception e) {
			// Any exception from Sdk.init or registration is sent to ExCollector and also to the
			// init notifier.
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}
	
	/**
	 * 初始化成功
	 */
	public void initSuccessed() {
		Log.d(TAG, "init successed");
		// If the game set no init notifier, the result is only logged.
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/**
	 * 初始化失败
	 * 
	 * @param content
	 *            错误日志
	 */
	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// A null message becomes an empty string before it reaches the notifier.
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * 初始化失败
	 * 
	 * @param t
	 *            异常
	 */
	public void initFailed(Throwable t) {
		Log.e(TAG, "init failed");
		printThrowableInfo(t);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// Unlike the String overload, a null message is passed on unchanged.
			QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
		}
	}

	/**
	 * 检查游戏更新（无操作）
	 */
	public void checkUpdate(Activity activity) {
	}


	/**
	 * 退出游戏
	 * 
	 * @param activity
	 */
	public void exit(Activity activity) {
		Log.d(TAG, "exit");
		try {
			// If close throws, the receiver stays registered and exitFailed is reported instead.
			Sdk.close();
			if (receiver != null) {
				this.activity.unregisterReceiver(receiver);
				receiver = null;
			}
			exitSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	/**
	 * 退出游戏成功
	 */
	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	/**
	 * 退出游戏失败
	 * 
	 * @param content
	 *            错误日志
	 */
	public void exitFailed(String content) {
		Log.e(TAG, "exit failed :" + content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * 退出游戏失败
	 * 
	 * @param t
	 *            异常
	 */
	public void exitFailed(Throwable t) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(t);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
		}
	}

	/**
	 * 获取该SDK的版本
	 */
	public String getChannelSdkVersion() {
		return "1.3.1";
	}

	/**
	 * 获取子版本号
	 */
	public String getSdkSubVersion() {
		return "6";
	}

	//==================================渠道SDK回调处理=======================================//
	/**
	 * 输出异常堆栈
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(TAG, "====printThrowableInfo begin====");
		// The stack trace is rendered into a string so it can be logged in one call.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		Log.e(TAG, sw.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}
	
	
	/**
	 * Maps a login-state result code: both the login and visitor success codes read the current
	 * user from Sdk.getSdk() and pass its _id as the uid, with an empty token. The two failure
	 * codes go to loginFailed. Register, start and end codes are only logged, and unmatched codes
	 * are ignored.
	 */
	private void handleRetCode(int resultCode) {
		if (RetCode.login_succeed.getCode() == resultCode) {//登录成功
			SdkUser sdkUser = Sdk.getSdk().getUser();
			UserAdapter.getInstance().loginSuccessed(
					activity,String.valueOf(sdkUser._id), sdkUser.name, "");
		} else if (RetCode.login_error.getCode() == resultCode) {//登录失败
			UserAdapter.getInstance().loginFailed("登录失败");
		} else if (RetCode.visitor_succeed.getCode() == resultCode) {//游客登录成功
			SdkUser sdkUser = Sdk.getSdk().getUser();
			UserAdapter.getInstance().loginSuccessed(
					activity,String.valueOf(sdkUser._id), sdkUser.name, "");
		} else if (RetCode.visitor_error.getCode() == resultCode) {//游客登录失败
			UserAdapter.getInstance().loginFailed("游客登录失败");
		} else if (RetCode.register_succeed.getCode() == resultCode) {//注册成功
			Log.e(SdkAdapter.TAG, "onActivityResult:注册成功");
		} else if (RetCode.register_error.getCode() == resultCode) {//注册失败
			Log.e(SdkAdapter.TAG, "onActivityResult:注册失败");
		} else if (RetCode.start_game.getCode() == resultCode) {//开始游戏
			Log.e(SdkAdapter.TAG, "onActivityResult:开始游戏");
		} else if (RetCode.end_error.getCode() == resultCode) {//失败
			Log.e(SdkAdapter.TAG, "onActivityResult:失败");
		}
	}
	
	/**
	 * 登录和支付广播接收
	 */
	public BroadcastReceiver getReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				
				String action = intent.getAction();
				// Read for both actions but used only by the payment branch.
				String callbackJson = intent.getStringExtra("data");
				
				if(JFConstants.BROAD_REQ_LOGIN_STATE.equals(action)){
					Log.e(TAG, "登录成功");
					// A broadcast without a result code defaults to login_error, so it counts as a
					// failed login.
					int resultCode = intent.getIntExtra(JFConstants.UserActivity_Result_Code,
							RetCode.login_error.getCode());
					handleRetCode(resultCode);
					
				} else if(USER_ACTION.equals(action)){
					try {
						Log.e(TAG, callbackJson);
						// Expects an outer object holding a "data" object with an int "ret". For
						// example, {"data":{"ret":0}} gives paySuccessed, and a missing ret
						// becomes -1, which takes the default branch. If the JSON is malformed or
						// has no "data", the exception is only printed and PayAdapter gets no
						// callback.
						JSONObject jsonObject = new JSONObject(callbackJson);
						jsonObject = jsonObject.getJSONObject("data");
						int ret = jsonObject.optInt("ret", -1);
						
						switch (ret) {
						case 0:
							PayAdapter.getInstance().paySuccessed();
							break;
						case -2:
							PayAdapter.getInstance().payFailed("pay error");
							break;
						default:
							PayAdapter.getInstance().payFailed("pay error unknown");
							break;
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
	}
}

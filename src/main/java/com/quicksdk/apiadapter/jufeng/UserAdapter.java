/*
 * Holds the current user for QuickSDK and passes login, switch-account and logout results to the
 * matching notifiers. login only opens the channel LoginActivity; the outcome comes back later
 * when SdkAdapter's receiver calls loginSuccessed or loginFailed. The success methods build a
 * UserInfo and hand it to Connect.login together with the matching notifier. logout stores an
 * empty SdkUser in UserConfig and then clears userInfo.
 */
package com.quicksdk.apiadapter.jufeng;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pelvevo.sdk.activity.LoginActivity;
import com.pelvevo.sdk.user.SdkUser;
import com.pelvevo.sdk.user.UserConfig;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * <p><b>与渠道SDK相关的操作</b></p>
 * <p> 1、login：登录游戏</p>
 * <p> 2、logout：注销</p>
 * <p> 3、getUserInfo：获取用户信息</p>
 *  
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * Null until a login or account switch succeeds; logoutSuccessed sets it back to null, and
	 * getUserInfo returns it as is.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.TAG ;
	/**
	 * Set true on login success; nothing in this class sets it false.
	 */
	public boolean loggedIn = true;

	/**
	 * 获取当前用户信息
	 */
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/**
	 * 登录游戏
	 * 
	 * @param activity
	 */
	public void login(Activity activity) {
		Log.d(tag, "login");
		try {
			//打开登录界面
			Intent intent = new Intent(activity, LoginActivity.class);
			// Only starts the screen; the result is not handled in this class but arrives through
			// SdkAdapter's broadcast handling.
			activity.startActivityForResult(intent,  1000);

		} catch (Exception e) {
			// 捕获异常，SDK尽量把所有异常都包含在这里
			ExCollector.reportError(e, ExNode.LOGIN);
			// An exception from starting the activity is reported and then surfaced as a login
			// failure.
			loginFailed(e);
		}
	}

	/**
	 * 登录成功回调
	 * @param activity
	 */
	public void loginSuccessed(Activity activity,String uid,String userName,String token) {
		Log.d(tag, "login successed");
		this.loggedIn = true;
		// A new UserInfo is built on each success, so an object returned earlier by getUserInfo is
		// not modified.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// This method calls no notifier itself; the login notifier is handed to Connect.login
		// together with the user.
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	/**
	 * 登录取消
	 */
	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}
	
	/**
	 * 登录失败
	 * 
	 * @param content
	 *            错误日志
	 */
	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}
	
	/**
	 * 登录失败
	 * 
	 * @param t
	 *            异常
	 */
	public void loginFailed(Throwable t) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(t.getMessage(), "");
		}
	}
	
//********************************切换账号**************************************/	
	
	/**
	 * 切换帐号登录成功
	 * @param activity
	 */
	public void switchAccountSuccessed(Activity activity,String uid,String userName,String token) {
		Log.d(tag, "switchAccount successed");
		// Same as loginSuccessed, but it leaves loggedIn alone and routes to the switch-account
		// notifier.
		userInfo = new UserInfo();
		
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}
	
	/**
	 * 切换账号登录取消
	 */
	public void switchAccountCanceled(){
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}
	
	/**
	 * 切换账号登录失败
	 * 
	 * @param content
	 *            错误日志
	 */
	public void switchAccountFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	
	
//********************************注销账号***********************************//

	/**
	 * 注销
	 * 
	 * @param activity
	 */
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			// Overwrites the stored user with a fresh SdkUser; success is reported only if this
			// does not throw.
			new UserConfig(activity).putUser(new SdkUser());
			logoutSuccessed();
		} catch (Exception e) {
			// 捕获异常，SDK尽量把所有异常都包含在这里
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	/**
	 * 注销成功
	 */
	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Cleared before notifying, so getUserInfo already returns null inside the logout
		// callback.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/**
	 * 注销失败
	 * 
	 * @param content
	 *            错误日志
	 */
	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * 注销失败
	 * 
	 * @param t
	 *            异常
	 */
	public void logoutFailed(Throwable t) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(t.getMessage(), "");
		}
	}
	

	/**
	 * 提交游戏角色信息（仅记录日志）
	 */
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRole,
			boolean isLevelUpdate) {
		// Role information is not forwarded to the channel.
		Log.d(tag, "setGameRoleInfo");
	}
	
	/**
	 * Loaded on the first getInstance call, which creates the single instance lazily.
	 */
	private static class AdapterHolder {
		static UserAdapter INSTANCE = new UserAdapter();

		private AdapterHolder() {
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
	

}

/*
 * Shows the login layout and turns each of its three buttons into one server request that runs off
 * the UI thread. The typed name, the password and PhoneInfo.DeviceId go as JSON to Sdk.req_Now,
 * and the answer's value.code picks the success or error RetCode. After a login or visitor
 * success, the returned data is saved through UserConfig and the static UserInfo fields, then the
 * code is broadcast and the screen finishes. A registration only toasts and keeps the screen open.
 * Every other outcome broadcasts the error code and toasts a message.
 */
package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvevo.sdk.RetCode;
import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.UserInfo;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.user.PhoneInfo;
import com.pelvevo.sdk.user.SdkUser;
import com.pelvevo.sdk.user.UserConfig;
import com.pelvevo.sdk.utils.JFConstants;
import com.pelvevo.sdk.utils.ThreadManager;

import org.json.JSONObject;

/**
 * The login screen: account login, registering the typed account, visitor login. Each result is
 * broadcast on JFConstants.BROAD_REQ_LOGIN_STATE with its RetCode.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText username;
	private EditText userpass;
	private View login;
	private View regist;
	private View visitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and views are found by resource name at run time, so these names must exist in
		// the host app's package.
		setContentView(getResources().getIdentifier("net1798_login", "layout", getPackageName()));
		username = (EditText) findViewById(getResources().getIdentifier("username", "id", getPackageName()));
		userpass = (EditText) findViewById(getResources().getIdentifier("userpass", "id", getPackageName()));
		login = findViewById(getResources().getIdentifier("button_login", "id", getPackageName()));
		regist = findViewById(getResources().getIdentifier("button_goregist", "id", getPackageName()));
		visitor = findViewById(getResources().getIdentifier("more_login", "id", getPackageName()));
		// One listener serves all three buttons; onClick tells them apart by comparing against the
		// fields.
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
		visitor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == login) {
			request(JFConstants.REQ_OP_USER_LOGIN, RetCode.login_succeed, RetCode.login_error);
		} else if (v == regist) {
			request(JFConstants.REQ_OP_USER_REGISTER, RetCode.register_succeed, RetCode.register_error);
		} else if (v == visitor) {
			request(JFConstants.REQ_OP_VISITOR_LOGIN, RetCode.visitor_succeed, RetCode.visitor_error);
		}
	}

	/**
	 * A login stores the user and finishes; a registration leaves the screen for the login.
	 */
	private void request(final String op, final RetCode succeed, final RetCode error) {
		// Fields are read here on the UI thread, before the worker starts. The name is trimmed;
		// the password is sent as typed.
		final String name = username.getText().toString().trim();
		final String pass = userpass.getText().toString();
		ThreadManager.init().exe(new Runnable() {
			@Override
			public void run() {
				// The default text survives unless the answer has a msg. Any exception, from the
				// network, the JSON or store, falls through to the error broadcast with whatever
				// msg was set last.
				String msg = "网络错误";
				try {
					Sdk sdk = Sdk.getSdk();
					// Without a running Sdk, one is built from this activity so the request can
					// still go out.
					if (sdk == null) {
						sdk = new Sdk(LoginActivity.this);
					}
					JSONObject value = new JSONObject();
					value.put("username", name);
					value.put("password", pass);
					value.put("devices", PhoneInfo.DeviceId);
					// The reply must be a JSON object whose "value" object holds code and msg,
					// plus data on success.
					JSONObject answer = new JSONObject(sdk.req_Now(op, value.toString())).getJSONObject("value");
					msg = answer.optString("msg", msg);
					// Only code 0 succeeds; a missing code reads as -1.
					if (answer.optInt("code", -1) == 0) {
						if (succeed == RetCode.register_succeed) {
							toast("注册成功");
						} else {
							// The user is stored before the success broadcast, so listeners see
							// the filled UserInfo fields.
							store(answer.getJSONObject("data"));
						}
						send(succeed);
						// A registration keeps the screen open so the same fields can be used to
						// log in.
						if (succeed != RetCode.register_succeed) {
							finish();
						}
						return;
					}
				} catch (Exception e) {
				}
				send(error);
				toast(msg);
			}
		});
	}

	/**
	 * data needs userid as an int, plus username and token, or store throws and the request ends
	 * as an error. isVisitor counts only when it is 1; uid and nick fall back to empty.
	 */
	private void store(JSONObject data) throws Exception {
		SdkUser user = new SdkUser();
		user._id = data.getInt("userid");
		user.name = data.getString("username");
		user.isLogin = true;
		user.isVisitor = data.optInt("isVisitor") == 1;
		new UserConfig(getApplicationContext()).putUser(user);
		UserInfo.USERID = String.valueOf(user._id);
		UserInfo.TOKEN = data.getString("token");
		UserInfo.USER = user.name;
		UserInfo.UID = data.optString("uid");
		UserInfo.NICK = data.optString("nick");
		// Marks the float icon as wanted now that a user is logged in.
		service.isShowFloat = true;
	}

	private void send(RetCode code) {
		Intent intent = new Intent(JFConstants.BROAD_REQ_LOGIN_STATE);
		intent.putExtra(JFConstants.UserActivity_Result_Code, code.getCode());
		sendBroadcast(intent);
	}

	/**
	 * request calls this from its worker thread, so the toast is posted to the UI thread.
	 */
	private void toast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

package com.pelvevo.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.activity.WebActivity;
import com.pelvevo.sdk.debug.debug;
import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The SDK's service: Sdk starts and binds it, and sends it the JSON of each call. Each method
 * posts the JSON's fields as form fields (action = the method) to the SDK's server.
 */
public class service extends Service {
	public static final String URL = "http://sdk.example/sdkapi.php";
	public static FloatServer mFloatView;
	/** Whether the float icon is wanted; set by login, cleared while a recording runs. */
	public static boolean isShowFloat = false;

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	/** Runs the JSON's method on a worker thread and returns at once. */
	public static void service_execute(final String json, Object callback) {
		ThreadManager.init().exe(new Runnable() {
			@Override
			public void run() {
				service_now_execute(json);
			}
		});
	}

	/** Runs the JSON's method on the caller's thread; the server's body, "" on any error. */
	public static String service_now_execute(String json) {
		String method = "";
		String action = "";
		try {
			JSONObject obj = new JSONObject(json);
			method = obj.getString("method");
			action = obj.optString("action");
			if ("download_apk".equals(method)) {
				download_apk(obj.getString("url"));
				return "";
			}
			if ("start_app".equals(method)) {
				JSONObject data = Sdk.make_data(Sdk.app());
				for (Iterator<String> it = data.keys(); it.hasNext(); ) {
					String key = it.next();
					obj.put(key, data.get(key));
				}
			}
			String re = Http.http_post(URL, form(obj));
			if ("start_app".equals(method)) {
				JSONObject answer = new JSONObject(re);
				Config.error = answer.optInt("error");
				Config.apk_url = answer.optString("apk_url");
				Sdk.check();
			} else if ("pay".equals(method)) {
				JSONObject order = new JSONObject(re);
				if (order.getInt("code") != 0) {
					throw new Exception("pay refused: " + re);
				}
				Intent intent = new Intent(Sdk.app(), WebActivity.class);
				intent.putExtra("url", order.getString("url"));
				intent.putExtra("action", action);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Sdk.app().startActivity(intent);
			} else {
				Object answer;
				try {
					answer = new JSONTokener(re).nextValue();
				} catch (Exception e) {
					answer = re;
				}
				broadcast(action, answer);
			}
			return re;
		} catch (Exception e) {
			debug.e("service " + json + ": " + e);
			if ("pay".equals(method)) {
				broadcast(action, payResult(-2));
			}
			return "";
		}
	}

	/** Sends {"data": answer} as the extra "data" on action; nothing when there is no action. */
	public static void broadcast(String action, Object answer) {
		if (action == null || action.length() == 0) {
			return;
		}
		try {
			Intent intent = new Intent(action);
			intent.putExtra("data", new JSONObject().put("data", answer).toString());
			Sdk.app().sendBroadcast(intent);
		} catch (Exception e) {
			debug.e("broadcast " + action + ": " + e);
		}
	}

	/** {"ret": code}, the pay result that SdkAdapter reads. */
	public static JSONObject payResult(int code) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("ret", code);
		} catch (Exception e) {
		}
		return ret;
	}

	private static String form(JSONObject obj) throws Exception {
		StringBuilder sb = new StringBuilder("action=").append(obj.getString("method"));
		for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
			String key = it.next();
			if (!"method".equals(key) && !"action".equals(key)) {
				sb.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(obj.get(key)), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** Downloads the apk into Sdk.sdk_root_path and opens the package installer. */
	private static void download_apk(String url) throws Exception {
		byte[] bytes = Http.get_bytes(url);
		File file = new File(Sdk.sdk_root_path, Uri.parse(url).getLastPathSegment());
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Sdk.app().startActivity(intent);
	}
}

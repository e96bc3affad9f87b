/*
 * Acts as the game-facing front end of the library. The constructor records the host activity,
 * reads the signature digest and manifest metadata, starts and binds a background service, and
 * prepares folders on external storage. Most public calls build a JSON command whose "method"
 * field names the action, then hand its string to service.service_execute, or to
 * service_now_execute when a reply is needed at once. One instance is kept in a static field for
 * getSdk, and close takes it down in order. init registers lifecycle callbacks that show the
 * floating view on resume and hide it on pause while an instance exists.
 */
package com.pelvevo.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.pelvevo.sdk.activity.PermissionsActivity;
import com.pelvevo.sdk.activity.RecordVideo;
import com.pelvevo.sdk.core.Config;
import com.pelvevo.sdk.core.FloatServer;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.debug.debug;
import com.pelvevo.sdk.user.PhoneInfo;
import com.pelvevo.sdk.user.SdkUser;
import com.pelvevo.sdk.user.UserConfig;
import com.pelvevo.sdk.utils.JFConstants;
import com.pelvevo.sdk.utils.Md5;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Sdk {
	/**
	 * Filled from the manifest metadata keys "CID" and "PID" in get_meta; String.valueOf turns an
	 * absent key into the text "null".
	 */
	private static String channelId;
	private static String productId;
	
	
	public final static String version = "1.3.2";
	public static boolean EasyToReturn = false;
	
	
	public final static int SDK_SUCCESS =0;
	public final static int SDK_INIT_ERROR =-1;
	public final static int SDK_CONNECT_ERROR =-2;
	public final static int SDK_STATISTIC_ERROR =-3;	// 统计失败
	public final static int SDK_PAY_FAILED =-4;	// 支付失败
	public final static int SDK_PAY_SUCCESS_PART =-5;	// 部分支付成功
	
	public final static int SDK_OP_INIT = 0;
	private final static int SDK_OP_DEBUG = 1;
	public final static int SDK_OP_STATISTIC = 3;
	public final static int SDK_OP_PAY = 4;
	
	public final static int SDK_OP_CHECK_ORDER = 5;
	
	
	public static service iservice = null;
	
	/**
	 * MD5 string of the first signing certificate, copied into Config.md5 and sent as "secrect" by
	 * make_data.
	 */
	public static String md5;
	public static String app_ver;
	private static Application myApplication = null;
	private static Activity act;

	public static String app_id;
	public static String sdk_root_path;
	
	
	
	
	/**
	 * Set by the constructor and cleared by close; static methods such as close, info and UserAge
	 * depend on it or on act being set.
	 */
	private static Sdk isdk = null;
	/**
	 * Set by close so that onServiceDisconnected stops restarting and rebinding the service.
	 */
	private boolean exit = false;
	
	static Handler handler = new Handler(Looper.getMainLooper());

    /*上下文*/
    public Activity topActivity;
    
	
	/**
	 * Needs act to be assigned first. A failure anywhere in the first try block is printed, and
	 * the rest of that block is skipped, so later fields keep their earlier values. Telephony
	 * reads that lack permission store the text "SecurityException" instead.
	 */
	private void get_meta() {
		try{
			PackageInfo packageinfo=act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_SIGNATURES);
			app_ver = packageinfo.versionName;
			// Only the first signature is hashed.
			Signature sign = packageinfo.signatures[0];
			MessageDigest digest = Md5.getDigest();
			Md5.exec(sign.toByteArray(), digest);
			Sdk.md5 = Md5.getmd5_str(digest);
			Config.md5 = Sdk.md5;
			ApplicationInfo info = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			channelId = String.valueOf(info.metaData.get("CID"));
			productId = String.valueOf(info.metaData.get("PID"));
			Sdk.app_id = String.valueOf(info.metaData.get("APPID"));
			
			// APP_CONFIG is optional and replaces Config.config_file_name only when present.
			Object config = info.metaData.get("APP_CONFIG");
			if(config !=null){
				Config.config_file_name = String.valueOf(config);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		TelephonyManager tm = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			PhoneInfo.DeviceId = tm.getDeviceId();
			PhoneInfo.getSubscriberId = tm.getSubscriberId();
			PhoneInfo.Line1Number = tm.getLine1Number();
		} catch (SecurityException e){
			PhoneInfo.DeviceId = "SecurityException";
			PhoneInfo.getSubscriberId = "SecurityException";
			PhoneInfo.Line1Number = "SecurityException";
		}
		
	}
	
	
	
	
	/**
	 * Shared by bind_server and unbind_server, so close can unbind the same connection. On connect
	 * it sends "start_app". On disconnect it starts and binds again unless close has set exit.
	 */
	private ServiceConnection service_connect = new ServiceConnection(){
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			debug.out("sdk onServiceDisconnected");
			
			if(!exit){
				start_server();
				bind_service();
			}
			
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder aservice) {
			try{
				JSONObject json = new JSONObject();
				debug.out("sdk onserviceconnected");
				json.put("method", "start_app");
				service.service_execute(json.toString(),null);
			}catch(Exception e){
				print_str("sdk service connected found Exception: "+e.toString());
			}
		}
	};
	
	/**
	 * Starting before binding keeps the service as a started service, so unbinding alone does not
	 * end it.
	 */
	private void startAndBindService() {
		start_server();
		bind_service();
	}


	private void bind_service(){
		bind_server(service_connect);
	}
	
	private void start_server(){
		act.startService(new Intent(act,service.class));
		debug.out("sdk start_service");
	}
	
	/**
	 * The connection arrives later, through onServiceConnected on the main thread.
	 */
	private void bind_server(ServiceConnection connect){
		// bindService is asynchronous
		act.bindService(new Intent(act,service.class),connect,Context.BIND_AUTO_CREATE);
		debug.out("sdk bind_service");
	}
	private void unbind_server(ServiceConnection connect){
		act.unbindService(connect);
		debug.out("sdk unbind_service");
	}
	public Activity getGameActivity() {
		return act;
	}

	/**
	 * The order matters. act is assigned first because get_meta, the service calls and checkSD all
	 * use it. The permission screen is only launched here and shows later, so the telephony reads
	 * in get_meta can still fall back to "SecurityException".
	 */
	public Sdk(final Activity activity,String aid){
		act = activity;
		// get_meta then overwrites app_id with the manifest "APPID" value, which becomes "null" if
		// the key is absent.
		app_id = aid;
		act.startActivity(new Intent(act, PermissionsActivity.class));
		isdk = this;
		get_meta();
		
		
		startAndBindService();
		checkSD();
	}
	
	/**
	 * Makes sure "jvfeng" on external storage is a directory, replacing a plain file of that name.
	 * isRun reflects only the last folder asked for. sdk_root_path is the per-package folder.
	 */
	private void checkSD(){
		File jvf = new File(Environment.getExternalStorageDirectory(),"jvfeng");
		boolean isRun = true;
		if(!jvf.exists()){
			isRun = jvf.mkdirs();
		}else{
			if(jvf.isFile()){
				jvf.delete();
				isRun = jvf.mkdirs();
			}else{
				// delete removes only a file or an empty folder, so the isDirectory check keeps
				// isRun true when a non-empty "text" folder survives.
				File text = new File(jvf,"text");
				text.delete();
				isRun = text.mkdirs() || text.isDirectory();
				
			}
		}
		File game = new File(jvf,act.getPackageName());
		File sdk_root = new File(jvf,"sdk");
		game.mkdirs();
		sdk_root.mkdirs();
		sdk_root_path = game.getAbsolutePath();
		if(!isRun){
			Log.e(JFConstants.SDK_NAME, "无SD卡读写权限");
		}
	}

	/**
	 * The empty app id is replaced in get_meta.
	 */
	public Sdk(final Activity activity){
		this(activity,"");
	}
	
	public static Sdk getSdk(){
		return isdk;
	}
	
	/**
	 * exit is set before anything else so that the disconnect callback does not restart the
	 * service. "quit_app" is sent while still bound. A second call finds isdk null, and the
	 * resulting exception is caught and printed.
	 */
	public static void close(){
		try{
			// call service stop
			isdk.print_str("sdk exit");
			isdk.exit = true;
			JSONObject s = new JSONObject();
			s.put("method", "quit_app");
			service.service_execute(s.toString(), null);
			// 可以解除服务
			Sdk.getSdk().removeFloatServer();
			isdk.unbind_server(isdk.service_connect);
			isdk = null;
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static JSONObject make_data(Context context) throws Exception {

		JSONObject obj = new JSONObject();
		obj.put("app_id", app_id);
		obj.put("cid", channelId);
		obj.put("pid", productId);
		obj.put("secrect", md5);
		obj.put("app_ver", app_ver)
		.put("ver",Sdk.version);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dtime = formatter.format(new Date(System.currentTimeMillis()));
		obj.put("time", dtime);
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			obj.put("IMEI",tm.getDeviceId());
			obj.put("IMSI",tm.getSubscriberId());
			obj.put("phone",tm.getLine1Number());
			obj.put("phone_ver",Sdk.phone_info());
		} catch (SecurityException e){
			obj.put("IMEI","SecurityException");
			obj.put("IMSI","SecurityException");
			obj.put("phone","SecurityException");
			obj.put("phone_ver",Sdk.phone_info());
		}
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		obj.put("mac",mac);

		return obj;
	}
	
	private void print_str(String s) {
		System.out.println(s);
	}


	/**
	 * Config.error 1 offers an update and -1 warns of restricted use; any other non-zero value
	 * shows nothing. The overload below does the same for a given code, but the buttons in info
	 * still follow Config.error.
	 */
	public static void check(){
		if(Config.error !=0)
		{
			if(Config.error ==1){
				info("警告","发现新的应用版本，是否更新?");
			}
			if(Config.error ==-1){
				info("警告","非法应用，部分功能将被受限");
			}
		}
	}
	public static void check(int error){
		if(error !=0)
		{
			if(error ==1){
				info("警告","发现新的应用版本，是否更新?");
			}
			if(error ==-1){
				info("警告","非法应用，部分功能将被受限");
			}
		}
	}
	
	/**
	 * Reads the "idcard" string from the reply to a synchronous request. Characters 6–10 give the
	 * year, 10–12 the month and 12–14 the day. For example, with a birth year eight below the
	 * current year, the result is 8, or 7 if the birthday has not yet come this year. Any failure,
	 * including a short or missing string, returns 0.
	 */
	public static int UserAge(){
		UserConfig uc = new UserConfig(act);
		int age = 0;
		try {
			JSONObject jsonObject= new JSONObject();
			jsonObject.put("userid", uc.getUser()._id);
			String re =Sdk.getSdk().req_Now(JFConstants.REQ_OP_USER_FCMINFO, jsonObject.toString());

			String year = new JSONObject(re).getJSONObject("value").getJSONObject("data").getString("idcard").substring(6, 10);
			String month = new JSONObject(re).getJSONObject("value").getJSONObject("data").getString("idcard").substring(10,12);
			String day = new JSONObject(re).getJSONObject("value").getJSONObject("data").getString("idcard").substring(12,14);
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based
			calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
			// Whole calendar years: one less while this year's birthday is still ahead
			Calendar today = Calendar.getInstance();
			age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
			// Moves the birthday into the current year so that a single before check decides
			// whether to subtract one.
			calendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
			if (today.before(calendar)) {
				age--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}
	
	/**
	 * Sends "pay_back" from a new thread, so the caller never waits and errors are only printed.
	 */
	public void pay_back(final String code,final int fee,final String action,final String item_name,final String item_desc){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					final JSONObject json = new JSONObject();
					json.put("method", "pay_back");
					json.put("fee_id", code);
					json.put("action", action);
					json.put("item_name", item_name);
					json.put("item_desc", item_desc);
					json.put("fee",fee);
					
					service.service_execute(json.toString(),null);
				}catch(Exception e){
					print_str("Sdk.pay_back found Exception"+e.toString());
				}
			}
		}).start();
	}
	
	@Deprecated
	public void checkOrder(final String order,final String id,final String action,final int price){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					check();
					final JSONObject json = new JSONObject();
					json.put("method", "checkorder");
					json.put("id", id);
					json.put("fee", price);
					json.put("action", action);
					json.put("order", order);
					service.service_execute(json.toString(),null);
				}catch(Exception e){
					print_str("Sdk.pay found Exception "+e.toString());
				}
			}
		}).start();
	}

	/**
	 * Runs on the caller's thread, unlike pay_back. userid is 0 when nobody is logged in.
	 */
	public void pay(final String code,final int fee,final String action,final String item_name,final String item_desc){
				try{
					// check may queue a warning dialog but never stops the request.
					check();
					final JSONObject json = new JSONObject();
					json.put("method", "pay");
					json.put("fee_id", code);
					json.put("action", action);
					json.put("item_name", item_name);
					json.put("item_desc", item_desc);
					json.put("fee",fee);
					json.put("userid",getUserId());

					service.service_execute(json.toString(),null);
				}catch(Exception e){
					print_str("Sdk.pay found Exception "+e.toString());
				}
	}
	@Deprecated
	public void sendStatistic(final String code,final int fee,final String item_name,final String item_desc){
				try{
					check();
					final JSONObject value = new JSONObject();
					value.put("method", "pay_statistic");
					value.put("fee_id", code);
					value.put("item_name", item_name);
					value.put("item_desc", item_desc);
					value.put("fee",fee);
					final JSONObject json = new JSONObject();
					json.put("method", "write_db");
					json.put("type", "0");
					json.put("value", value.toString());
					service.service_execute(json.toString(),null);
				}catch(Exception e){
					print_str("Sdk.pay found Exception "+e.toString());
				}
	}
	
	/**
	 * Returns nothing. The device id comes from PhoneInfo as filled by get_meta.
	 */
	public void req(String op,String value,String action){
		try {
			check();
			JSONObject json = new JSONObject();
			json.put("method", "req");
			json.put("op", op);
			json.put("value", value);
			json.put("action", action);
			json.put("devices",PhoneInfo.DeviceId);
			service.service_execute(json.toString(),null);
		}catch(Exception e){
			print_str("Sdk.pay found Exception "+e.toString());
		}
	}
	/**
	 * Returns the service's synchronous reply, or "" if building or sending the command throws.
	 */
	public String req_Now(String op,String value){
		try {
			check();
			JSONObject json = new JSONObject();
			json.put("method", "req");
			json.put("op", op);
			json.put("value", value);
			json.put("devices",PhoneInfo.DeviceId);
			return service.service_now_execute(json.toString());
		}catch(Exception e){
			print_str("Sdk.pay found Exception "+e.toString());
		}
		return "";
	}
	/**
	 * The context is ignored.
	 */
	private static String phone_info(Context context){
		return phone_info();
	}
	private static String phone_info(){
		// Joins model, SDK level and release with underscores.
		return Build.MODEL+"_"+Build.VERSION.SDK+"_"+Build.VERSION.RELEASE;
	}
	
	/**
	 * Posts the dialog to act's UI thread. The buttons depend on Config.error, not on the
	 * arguments. When it is 1, "更新" sends "download_apk" with Config.apk_url and "不更新" does
	 * nothing. Otherwise only OK is shown.
	 */
	public static void info(final String Title,final String msg){
		act.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
				AlertDialog.Builder dlg= new AlertDialog.Builder(act);
				dlg.setMessage(msg);
				dlg.setTitle(Title);
				dlg.setCancelable(true);
				if(Config.error ==1){
					dlg.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								JSONObject s = new JSONObject();
								s.put("method", "download_apk");
								s.put("url", Config.apk_url);
								service.service_execute(s.toString(), null);
							} catch (Exception e) {
								isdk.print_str("update button exception " + e);
							}
						}
					});
					dlg.setNegativeButton("不更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				}
				else {
					dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				}
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				// Returning true for the back key consumes it, so back does not close the dialog.
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK)
							return true;
						else return false;
					}
				});
				// 不可以回退
				dlg.create();
				dlg.show();
				}catch(Exception e){
					isdk.print_str("quit exception"+e.toString());
				}

				}
			});
		}


	/**
	 * The op argument is ignored and "user_login" is always sent. The login result arrives through
	 * the service, not through the returned false.
	 */
	public boolean try_login(String op,String value,String action){

			try {
				check();
				JSONObject json = new JSONObject();
				json.put("method", "req");
				json.put("op", "user_login");
				json.put("value", value);
				json.put("action", action);
				service.service_execute(json.toString(),null);
			}catch(Exception e){
				print_str("Sdk.pay found Exception "+e.toString());
			}

		return false;
	}


	/**
	 * Each user getter builds a new UserConfig and reads the stored user fresh.
	 */
	public SdkUser getUser(){
		UserConfig uc = new UserConfig(act);
		SdkUser user = uc.getUser();
		return user;
	}
	
	public boolean isLogined(){
		UserConfig uc = new UserConfig(act);
		SdkUser user = uc.getUser();
		return user.isLogin;
	}
	
	/**
	 * The visitor flag counts only while logged in.
	 */
	public boolean isVisitor(){
		UserConfig uc = new UserConfig(act);
		SdkUser user = uc.getUser();
		return user.isLogin?user.isVisitor:false;
	}
	
	public int getUserId(){
		UserConfig uc = new UserConfig(act);
		SdkUser user = uc.getUser();
		return user.isLogin?user._id:0;
	}
	public String getUserName(){
		UserConfig uc = new UserConfig(act);
		SdkUser user = uc.getUser();
		return showName(user);
	}
	/**
	 * Returns "" when logged out, and otherwise the stored name. A visitor keeps the name only if
	 * it is an 11-digit number starting with 1 followed by 3, 4, 5 or 8. Otherwise, for example, a
	 * visitor with id 42 becomes "游客42".
	 */
	private String showName(SdkUser user) {
		String name = "";
		if (user.isLogin){
			name = user.name;
			String chinaMobileRegex = "^[1][3458][0-9]{9}$";
			if (user.isVisitor){
				Pattern p = Pattern.compile(chinaMobileRegex);
				Matcher m = p.matcher(user.name);
				if(!m.matches()){
					name = "游客" + user._id;
				}
			}
		}
		return name;
	}
	/**
	 * Sends an empty command synchronously and returns the reply.
	 */
	public String asy_execute(){
		return service.service_now_execute("");
	}

	/**
	 * The first call only creates the float view, using the application context, and does not show
	 * it. Later calls show it if it is hidden and service.isShowFloat is set, or else show the
	 * record view if one exists.
	 */
	public void startFloatServer() {
		if(service.mFloatView!=null){
			if(!service.mFloatView.isShow()&&service.isShowFloat){
				service.mFloatView.startFloat();
			}else if(!service.mFloatView.isShow()&& RecordVideo.recordVideo !=null) {
				RecordVideo.recordVideo.ShowView();
			}
		}else{
			service.mFloatView=FloatServer.Init(act.getApplication());
		}
	}
	
	/**
	 * Does nothing until a float view exists. Otherwise it closes the float view if it is showing,
	 * or else closes the record view if one exists.
	 */
	public void removeFloatServer() {
		if(service.mFloatView!=null){
			if(service.mFloatView.isShow()){
				service.mFloatView.closeFloat();
			}else if(!service.mFloatView.isShow()&& RecordVideo.recordVideo !=null) {
				RecordVideo.recordVideo.CloseView();
			}
		}
		
	}
	
	 /**
	  * Logs and returns null until init has run.
	  */
	 public static Application app() {
	        if (myApplication == null) {
	            debug.e("sdk is not initialized");
	        }
	        return myApplication;
	    }
	    
	    
	    /**
	     * Callbacks act only while an Sdk instance exists, so activities resumed before
	     * construction or after close are ignored.
	     */
	    public static void init(Application application) {
	    	myApplication = application;
	    	application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

				}

				@Override
				public void onActivityStarted(Activity activity) {

				}

				@Override
				public void onActivityResumed(Activity activity) {
					Log.i("Activity_start", "onActivityResumed: "+activity.getClass().toString());
					if (Sdk.getSdk() != null){
						// topActivity follows the last resumed activity, while act stays the
						// constructor's activity.
						Sdk.getSdk().setTopActivity(activity);
						Sdk.getSdk().startFloatServer();
					}

				}

				@Override
				public void onActivityPaused(Activity activity) {
					if (Sdk.getSdk() != null){
						Sdk.getSdk().removeFloatServer();
					}
				}

				@Override
				public void onActivityStopped(Activity activity) {

				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

				}

				@Override
				public void onActivityDestroyed(Activity activity) {

				}
			});
	    }

	private void setTopActivity(Activity activity) {
		topActivity = activity;
	}
}

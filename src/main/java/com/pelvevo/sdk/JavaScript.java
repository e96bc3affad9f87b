/*
 * Exposes native SDK functions to page scripts in a WebView through methods marked
 * @JavascriptInterface: signed request strings, HTTP calls, payments, toasts, clipboard copies,
 * broadcasts, and reads of user data and static fields. Each constructor call stores the new
 * instance in a static slot that get() returns, and get() builds one from the game activity when
 * none exists. The activity and ready callback come from the constructor. After clear() drops
 * them, Ready does nothing and sdk() can no longer build a fallback Sdk.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelvevo.sdk.broadcast.ListenAppBroadcast;
import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.Md5;
import com.pelvevo.sdk.view.MyAlert;

import java.lang.reflect.Field;

public class JavaScript {
    private Activity activity;
    private Runnable runnable;
    /**
     * Holds the most recently constructed instance; clear() does not reset it, so get() can return
     * a cleared instance.
     */
    private static JavaScript javaScript=null;
    /**
     * Passed to pay() as the request action.
     */
    public final static String REQ_ACTION = "com.pelvevo.sdk.JavaScript";

    /**
     * Nulls both references so this instance no longer keeps the activity alive.
     */
    public void clear(){
        activity=null;
        runnable=null;
    }
    @JavascriptInterface
    public void Pay(final int number){
        // The millisecond timestamp keeps ids distinct unless two calls fall in the same
        // millisecond; number is passed as pay's second argument.
        String product_id="HBALANCE_"+System.currentTimeMillis();
        sdk().pay(product_id, number, REQ_ACTION, "SDKH币充值", "SDKH币充值");
    }
    @JavascriptInterface
    public void Ready() {
        // Runs the constructor's callback on the calling bridge thread, not the UI thread.
        if (runnable != null)
            runnable.run();
    }

    @JavascriptInterface
    public void Toast(final String str) {
        // Bridge calls arrive on a background thread, so the toast is posted to the top activity's
        // UI thread in that case.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Sdk.getSdk().topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Sdk.app().getBaseContext(), str, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(Sdk.app().getBaseContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void CopyClipBoard(String str) {
        CopyClip("成功复制礼包码:", str);
    }

    private void CopyClip(String tips, String str) {
        str = str.trim();
        ClipboardManager cmb = (ClipboardManager) Sdk.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Below API 16 nothing is copied and no toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The trimmed text is used as both the clip label and its content.
            ClipData clips = ClipData.newPlainText(str, str);
            cmb.setPrimaryClip(clips);
            Toast(tips + str);
        }
    }

    @JavascriptInterface
    public String JsonPar(String action) {
        String post_sign = "";

        String stime = "" + System.currentTimeMillis();
        String package_name = Sdk.app().getPackageName();

        post_sign += "action=" + action;
        post_sign += "&stime=" + stime;
        post_sign += "&user_id=" + UserInfo.USERID;
        post_sign += "&token=" + UserInfo.TOKEN;
        post_sign += "&package=" + package_name;

        // The hash order differs from the query order: action, stime, package, user id, token. For
        // example, action "a" and stime "5" hash "a5" followed by the package, user id and token.
        // No value is URL-encoded.
        post_sign += "&sign=" + Md5.exec(action + stime + package_name + UserInfo.USERID + UserInfo.TOKEN).toLowerCase();
        return post_sign;
    }
    @JavascriptInterface
    public void AlertCopyQQ(){
        MyAlert.init2(Sdk.getSdk().topActivity, "net1798_alert_err", "订单异常，可联系客服进行处理；<br/>客服QQ：<font color=\"#6bdd03\"><u>4000000000</u></font>", "复制客服QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyClip("客服QQ复制成功:","4000000000");
            }
        });
    }
    @JavascriptInterface
    public String HttpPost(String url,String action) {
        String re="";
        // Any exception yields an empty string, so the script cannot tell a failure from an empty
        // reply.
        try {
            re=Http.http_post(url,action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }
    @JavascriptInterface
    public String DT_Post(String action,String post) {
        String plat_id="1",plat="samplegames";
        // Uses seconds, unlike the millisecond stime in JsonPar.
        String click_time=(System.currentTimeMillis()/1000)+"";
        // The hashed literal equals plat_id followed by plat.
        String plat_key= Md5.exec("1samplegames").toLowerCase();
        // Signs id, name, action, time and key in that order. These fields go in the URL query,
        // while post is sent as the body.
        String signs= Md5.exec(plat_id+plat+action+click_time+plat_key).toLowerCase();
        String SendData="action="+action+"&time="+click_time+"&plat_id="+plat_id+"&plat="+plat+"&plat_key="+plat_key+"&sign="+signs;
        String sRe="";
        try {
            sRe = Http.http_post("http://dtapi.samplegames.example/index.php?"+SendData,post);
        }catch (Exception e){
            e.printStackTrace();
        }
        return sRe;
    }
    @JavascriptInterface
    public String HttpPost(String action) {
       // Uses the SDK's default API endpoint.
       return HttpPost("http://sdk.samplegames.example/sdkapi.php", action);
    }

    @JavascriptInterface
    public void Main(Runnable run){
        // Queues the task on the top activity's UI thread and returns at once.
        Sdk.getSdk().topActivity.runOnUiThread(run);
    }

    @JavascriptInterface
    public String HttpGet(String action) {
        return HttpGet("http://sdk.samplegames.example/sdkapi.php", action);
    }

    @JavascriptInterface
    public String HttpGet(String url,String action) {
        String re="";
        try {
            // action must already be a query string, since it is appended after a '?'.
            re=Http.http_get(url+"?"+action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }

    public void classRep(String str,String user){

    }
    @JavascriptInterface
    public void CommentRep(String str,String user){
        classRep(str,user);
    }

    @JavascriptInterface
    public String GetUNick(){
        return UserInfo.NICK;
    }

    @JavascriptInterface
    public String GetUUser(){
        return UserInfo.USER;
    }
    @JavascriptInterface
    public String GetUUserId(){
        return UserInfo.USERID;
    }
    @JavascriptInterface
    public String GetUUid(){
        return UserInfo.UID;
    }

    @JavascriptInterface
    public boolean GetAppState(){
        // Reports the flag kept by ListenAppBroadcast.
        return  ListenAppBroadcast.AppReq;
    }

    public JavaScript(Activity activity) {
        this(activity, null);
    }

    @JavascriptInterface
    public void SendBroder(String type,String data){
        // Sent through the activity from construction, so it depends on clear() not having run.
        Intent intent=new Intent("com.pelvevo.q5w.game.app.receiver.SdkBroadcast");
        intent.putExtra("type",type);
        intent.putExtra("data", data);
        activity.sendBroadcast(intent);
    }
    @JavascriptInterface
    public String GetSdkStaticValue(String ClassName,String FieldName){
        String str="undefine";
        try {
            // Looks up a public field by name. For a static field, field.get ignores its argument.
            Class<?> clazz = Class.forName(ClassName);
            Field field = clazz.getField(FieldName);
            Object objStr = field.get(clazz);
            try {
                str = String.valueOf(objStr);
            }catch (Exception e){
                str = "type is not String";
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return str;
    }


    public JavaScript(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
        // Each new instance replaces the static one.
        javaScript = this;
    }

    public static JavaScript get() {
        // Returns null when no instance exists and Sdk.getSdk() is null.
        if (javaScript == null && Sdk.getSdk() != null)
            new JavaScript(Sdk.getSdk().getGameActivity());
        return javaScript;
    }

    private Sdk sdk() {
        Sdk sdk = Sdk.getSdk();
        // Falls back to building an Sdk from the stored activity only while that activity isn't
        // finishing; otherwise it returns null.
        if (sdk == null && activity != null && !activity.isFinishing())
            sdk = new Sdk(activity);
        return sdk;
    }

}

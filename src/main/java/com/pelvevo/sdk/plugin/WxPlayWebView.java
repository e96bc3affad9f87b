/*
 * Hosts a payment web page in a full-screen WebView, hands any weixin: link to an outside app, and
 * reports the payment outcome to the caller as the activity result. onCreate loads the URL from
 * the "url" extra and keeps its first "sn" query parameter. onPause sets the pause flag, so the
 * next onResume, which is the return from the other app, asks the SDK's check_wxpay_sn request on
 * a ThreadManager worker whether that sn is paid and then finishes. Result codes are 0 paid, -1
 * unpaid or app launch failure, -2 unreadable reply, and -3 no SDK instance.
 */
package com.pelvevo.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.utils.ThreadManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付H5
 */
public class WxPlayWebView extends Activity {
    public static final String TAG = "WxPlayWebView";
    private WebView webView;
    private String sn;
    /**
     * Set by onPause and cleared at the end of each onResume, so only a resume that follows a
     * pause runs the payment check; the first resume after onCreate does not.
     */
    private boolean pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press closes the page with this -1, since only onResume and the launch-failure
        // path set another code.
        setResult(-1);//未支付，直到返回时查到已支付

        webView = new WebView(getBaseContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        // Stops scripts in file: pages from reading other origins or other files; these setters
        // exist only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView cannot load weixin: links, so they go through ACTION_VIEW to
                // whatever app handles the scheme, and returning true keeps the WebView from
                // trying.
                if (url.startsWith("weixin:")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        // Switching to the other app pauses this activity, which arms the payment
                        // check for when the user returns.
                        startActivity(intent);
                    }catch (Exception ignored){
                        // If no app can take the link, the page closes with the unpaid result.
                        Log.d(TAG,"wx open error");
                        setResult(-1);
                        finish();
                    }
                    return true;
                }else {
                    // Any other URL gets the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank, but a pause and return still runs the check.
        if (!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            // Only the first sn value is kept; if the URL has none, sn stays null when the check
            // sends it.
            List<String> sns = uri.getQueryParameters("sn");
            if (sns.size() > 0) {
                sn = sns.get(0);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pause){//从后台返回
            // The check runs off the main thread. Each branch that completes calls finish(), so
            // one check ends the activity.
            ThreadManager.init().exe(new Runnable() {
                @Override
                public void run() {
                    if (Sdk.getSdk() != null){
                        JSONObject value = new JSONObject();
                        try {
                            value.put("sn",sn);
                            String ret = Sdk.getSdk().req_Now("check_wxpay_sn",value.toString());
                            JSONObject result_val = new JSONObject(ret);
                            JSONObject result = result_val.getJSONObject("value");
                            // The reply must be a JSON object whose "value" object holds an
                            // integer is_pay. Bad text or a missing key throws JSONException and
                            // gives -2.
                            if (result.getInt("is_pay") == 1) {//支付成功
                                setResult(0);
                            }else {
                                setResult(-1);
                            }
                        }catch (JSONException e){
                            setResult(-2);
                        }
                    }else {
                        setResult(-3);
                    }
                    finish();
                }
            });
        }
        pause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), because destroy() expects a
        // WebView that is detached from the view system.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            ((ViewGroup)parent).removeView(webView);
            webView.destroy();
            if (webView.getSettings() != null){
                webView.getSettings().setJavaScriptEnabled(false);
            }
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
        }
    }
}

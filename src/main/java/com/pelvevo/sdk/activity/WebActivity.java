package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvevo.sdk.JavaScript;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.plugin.WxPlayWebView;

/**
 * Extra "load": a web page with the JavaScript bridge. Extras "url" and "action" (from the
 * service's pay): opens the WeChat H5 pay page for result and broadcasts its result code on the
 * action as {"data":{"ret":code}}.
 */
public class WebActivity extends Activity {
	private static final int REQ_PAY = 1;
	private WebView webView;
	private JavaScript javaScript;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			Intent intent = new Intent(this, WxPlayWebView.class);
			intent.putExtra("url", url);
			startActivityForResult(intent, REQ_PAY);
			return;
		}
		setContentView(getResources().getIdentifier("net1798_web", "layout", getPackageName()));
		webView = (WebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		javaScript = new JavaScript(this);
		webView.addJavascriptInterface(javaScript, "JavaScript");
		webView.loadUrl(getIntent().getStringExtra("load"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_PAY) {
			service.broadcast(getIntent().getStringExtra("action"), service.payResult(resultCode));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (javaScript != null) {
			javaScript.clear();
		}
		if (webView != null) {
			webView.destroy();
		}
	}
}

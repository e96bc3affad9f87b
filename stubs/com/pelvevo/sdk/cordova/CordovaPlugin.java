/*
 * Stand-in for the Cordova plugin host that runs the SDK's plugins inside a web view; no registry
 * serves it. Only the members that the plugins call.
 */
package com.pelvevo.sdk.cordova;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CordovaPlugin {
	/** The web view hosting the page that calls the plugin; the host sets it. */
	public WebView webView;

	public abstract boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException;

	public void onDestroy() {
	}
}

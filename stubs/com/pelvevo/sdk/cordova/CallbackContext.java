/*
 * Stand-in for the Cordova plugin host that runs the SDK's plugins inside a web view; no registry
 * serves it. Only the members that the plugins call.
 */
package com.pelvevo.sdk.cordova;

import org.json.JSONObject;

/** Hands a plugin's answer back to the page; the host reads it with getResult(). */
public class CallbackContext {
	private volatile PluginResult result;

	public void success(JSONObject message) {
		result = new PluginResult(PluginResult.Status.OK, message.toString());
	}

	public void error(String message) {
		result = new PluginResult(PluginResult.Status.ERROR, message);
	}

	public PluginResult getResult() {
		return result;
	}
}

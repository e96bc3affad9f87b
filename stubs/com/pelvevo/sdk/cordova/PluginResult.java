/*
 * Stand-in for the Cordova plugin host that runs the SDK's plugins inside a web view; no registry
 * serves it. Only the members that the plugins call.
 */
package com.pelvevo.sdk.cordova;

public class PluginResult {
	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final String message;

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}

package com.pelvevo.sdk.plugin;

import com.pelvevo.sdk.utils.Http;

import java.io.IOException;

public class Util {
	/** The body's bytes, null on failure. */
	public static byte[] httpGet(String url) {
		try {
			return Http.get_bytes(url);
		} catch (IOException e) {
			return null;
		}
	}
}

/*
 * Wraps HttpURLConnection for form posts, raw-byte posts and GETs, each with a 15 s connect and 30
 * s read timeout. Every request ends in read, which returns the whole body and disconnects even on
 * failure; bodies are UTF-8 both ways.
 */
package com.pelvevo.sdk.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class Http {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Posts params (a form-encoded string) and returns the body. */
	public static String http_post(String url, String params) throws IOException {
		return send(url, "application/x-www-form-urlencoded", params.getBytes(UTF8));
	}

	public static String http_get(String url) throws IOException {
		return new String(get_bytes(url), UTF8);
	}

	public static byte[] get_bytes(String url) throws IOException {
		return read(open(url));
	}

	/** Posts bytes as the body with params in the query; "" on any error. */
	public static String postBytes(String url, String params, byte[] bytes) {
		try {
			// params join with "?" or with "&" when the url already has a query: "a.php" plus
			// "x=1" gives "a.php?x=1", and "a.php?k=2" gives "a.php?k=2&x=1".
			return send(url + (url.contains("?") ? "&" : "?") + params, "application/octet-stream", bytes);
		} catch (IOException e) {
			Log.p("postBytes " + e);
			return "";
		}
	}

	private static String send(String url, String type, byte[] body) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		return new String(read(conn), UTF8);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static byte[] read(HttpURLConnection conn) throws IOException {
		try {
			// An error status (400 and up) makes getInputStream throw IOException; finally still
			// disconnects.
			return Tool.read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}

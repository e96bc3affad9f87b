/*
 * Computes MD5 digests in steps: exec(String) gets a fresh digest, feeds it the UTF-8 bytes
 * through exec(byte[], MessageDigest), and getmd5_str finishes and resets it into 32 hex
 * characters.
 */
package com.pelvevo.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	/** Upper-case hex MD5 of the string's UTF-8 bytes. */
	public static String exec(String s) {
		MessageDigest digest = getDigest();
		exec(s.getBytes(Charset.forName("UTF-8")), digest);
		return getmd5_str(digest);
	}

	public static MessageDigest getDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void exec(byte[] bytes, MessageDigest digest) {
		digest.update(bytes);
	}

	public static String getmd5_str(MessageDigest digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking with 0xff keeps the value from 0 to 255, so a byte of -1 prints as FF.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}

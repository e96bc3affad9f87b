/*
 * Static helpers: reading a number through a chain of fields by reflection, checking an
 * 18-character resident id by its birth date and weighted check digit, and reading a whole file
 * into bytes.
 */
package com.pelvevo.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool {
	/**
	 * Each of the first 17 digits is multiplied by its weight at the same index, and the products
	 * are summed.
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK = "10X98765432";

	/** Follows the field path from obj (private fields of any superclass too) to a number. */
	public static float ClassFloat(Object obj, String[] path) throws NoSuchFieldException, IllegalAccessException {
		Object value = obj;
		for (String name : path) {
			if (value == null) {
				throw new NoSuchFieldException(name);
			}
			Field field = null;
			// Walks up from the runtime class so that fields declared in a superclass are found
			// too; the nearest class that declares the name wins.
			for (Class<?> c = value.getClass(); c != null && field == null; c = c.getSuperclass()) {
				try {
					field = c.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
				}
			}
			if (field == null) {
				throw new NoSuchFieldException(name);
			}
			field.setAccessible(true);
			value = field.get(value);
		}
		if (!(value instanceof Number)) {
			// A final value that is null or not a Number is reported as a missing last field.
			throw new NoSuchFieldException(path[path.length - 1]);
		}
		return ((Number) value).floatValue();
	}

	/** An 18-character resident id: 17 digits, a real past birth date (digits 7-14), check digit. */
	public static boolean IdentityNumber(String id) {
		if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates like 20230230 instead of rolling them into March.
		format.setLenient(false);
		try {
			if (format.parse(id.substring(6, 14)).after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The sum mod 11 indexes ID_CHECK. A sum of 167 gives 167 % 11 = 2, so the last character
		// must be X or x.
		return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static byte[] ReadFile(String path) throws IOException {
		return read(new FileInputStream(path));
	}

	/** All of the stream's bytes; closes it. */
	static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Closing here, even when reading throws, keeps ReadFile from leaving its file open.
			in.close();
		}
	}
}

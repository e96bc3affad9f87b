/*
 * Static phone identifiers; LoginActivity sends DeviceId as the "devices" field.
 */
package com.pelvevo.sdk.user;

public class PhoneInfo {
	public static String DeviceId;
	public static String getSubscriberId;
	public static String Line1Number;
}

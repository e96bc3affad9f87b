package com.pelvevo.sdk.core;

public class Config {
	/** MD5 of the signing certificate, sent as "secrect". */
	public static String md5;
	/** APP_CONFIG meta-data. */
	public static String config_file_name;
	/** start_app's answer: 1 new version, -1 restricted, 0 fine. */
	public static int error = 0;
	public static String apk_url;
}

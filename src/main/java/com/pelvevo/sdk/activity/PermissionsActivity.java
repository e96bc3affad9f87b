/*
 * Checks READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and RECORD_AUDIO, requests only the ones not yet
 * granted, and finishes at once when none are missing. Below Android 6.0 nothing is checked, so
 * the screen just closes.
 */
package com.pelvevo.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that the SDK uses, then finishes.
 */
public class PermissionsActivity extends Activity {
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
	private static final int REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> missing = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : PERMISSIONS) {
				if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
		}
		if (missing.isEmpty()) {
			finish();
		} else {
			requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Finishes on any answer, whether granted or denied.
		finish();
	}
}

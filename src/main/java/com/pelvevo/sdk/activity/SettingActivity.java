/*
 * Fills the shared float title bar with the title "设置" and hides its right-hand button, then
 * routes the back arrow and three rows through one click handler. Back finishes; both phone rows
 * open ChangePhoneActivity; the real-name row opens BindNameActivity.
 */
package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The user centre's settings: bind a phone, unbind it, set the real name.
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	private View titleBack;
	private View bindPhone;
	private View unbindPhone;
	private View realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("net1798_float_setting", "layout", getPackageName()));
		// titleBack is the only title view kept in a field, because onClick compares the clicked
		// view against it.
		titleBack = findViewById(getResources().getIdentifier("net1798_float_setting_title_back", "id", getPackageName()));
		TextView titleCont = (TextView) findViewById(getResources().getIdentifier("net1798_float_setting_title_cont", "id", getPackageName()));
		TextView titleBtn = (TextView) findViewById(getResources().getIdentifier("net1798_float_setting_title_btn", "id", getPackageName()));
		bindPhone = findViewById(getResources().getIdentifier("net1798_float_setting_change_phone", "id", getPackageName()));
		unbindPhone = findViewById(getResources().getIdentifier("net1798_float_setting_change_infor", "id", getPackageName()));
		realName = findViewById(getResources().getIdentifier("net1798_float_setting_user_info", "id", getPackageName()));
		titleCont.setText("设置");
		titleBtn.setVisibility(View.GONE);
		titleBack.setOnClickListener(this);
		bindPhone.setOnClickListener(this);
		unbindPhone.setOnClickListener(this);
		realName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == titleBack) {
			finish();
		} else if (v == bindPhone) {
			startActivity(new Intent(this, ChangePhoneActivity.class));
		} else if (v == unbindPhone) {
			// The unbind row opens the same screen as bind; the type=change extra is the only
			// difference.
			Intent intent = new Intent(this, ChangePhoneActivity.class);
			intent.putExtra("type", "change");
			startActivity(intent);
		} else if (v == realName) {
			startActivity(new Intent(this, BindNameActivity.class));
		}
	}
}

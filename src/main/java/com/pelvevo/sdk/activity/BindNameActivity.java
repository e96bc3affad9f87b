/*
 * Shows a screen that collects a real name and an ID number, submits them for the current user,
 * and re-checks the stored record whenever the screen closes. onCreate wires two text watchers
 * into changeState, which turns the submit button on or off. A tap on submit sends the pair on a
 * worker thread, shows the result on the UI thread, and then calls finish. The finish override
 * asks the server for the user's saved name and ID, and sets an alarm to reopen this screen if
 * either is still empty.
 */
package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.UserInfo;
import com.pelvevo.sdk.user.UserConfig;
import com.pelvevo.sdk.utils.ItemView;
import com.pelvevo.sdk.utils.JFConstants;
import com.pelvevo.sdk.utils.LimitInputTextWatcher;
import com.pelvevo.sdk.utils.Log;
import com.pelvevo.sdk.utils.ThreadManager;
import com.pelvevo.sdk.utils.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class BindNameActivity extends Activity implements View.OnClickListener {

    private View close;
    private EditText nameET;
    private EditText numberET;
    private TextView sub;
    private UserConfig config;
    /**
     * Reminder interval in hours for this instance, read from the "length" extra; finish doubles
     * it for the next scheduled reopening.
     */
    private int length;
    private int greenDrawable;
    private int whiteDrawable;
    private TextView textCont;
    /**
     * Character count of the name field, refreshed by its watcher so changeState can check it
     * without re-reading the field.
     */
    private int mNameLength;

    @Override
    public void onClick(View v) {
        if (v == close) {
            finish();
        } else if (v == sub) {
            // The request and its JSON parsing run on a ThreadManager worker, and every Toast is
            // posted back with runOnUiThread because this Runnable is not on the UI thread.
            ThreadManager.init().exe(new Runnable() {
                @Override
                public void run() {
                    final int code;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userid", config.getUser()._id);
                        jsonObject.put("realname", nameET.getText().toString());
                        jsonObject.put("idcard", numberET.getText().toString());
                        String setFCM = Sdk.getSdk().req_Now(JFConstants.REQ_OP_SET_USER_FCMINFO, jsonObject.toString());
                        JSONObject jsonObject1 = new JSONObject(setFCM);
                        // Success is read from value.data.code in the response; only 0 counts as
                        // success, and any other number gives the failure toast.
                        code = jsonObject1.getJSONObject("value").getJSONObject("data").getInt("code");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    Toast.makeText(getBaseContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getBaseContext(), "设置失败", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Only JSONException is caught here, whether it comes from building the
                        // request or parsing a reply that lacks the expected nesting; either way
                        // the user sees the failure toast.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Runs after success and failure alike, so every submit ends in the server
                    // re-check inside finish.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentLayout = getResources().getIdentifier("net1798_name_number", "layout", getPackageName());
        greenDrawable = getResources().getIdentifier("net1798_66ac33_1234_100_1_", "drawable", getPackageName());
        whiteDrawable = getResources().getIdentifier("net1798_ffffff_1234_10_1_", "drawable", getPackageName());
        setContentView(contentLayout);
        textCont = (TextView) findViewById(getResources().getIdentifier("text_content", "id", getPackageName()));
        nameET = (EditText) findViewById(getResources().getIdentifier("net1798_name", "id", getPackageName()));
        numberET = (EditText) findViewById(getResources().getIdentifier("net1798_namae_number", "id", getPackageName()));
        sub = (TextView) findViewById(getResources().getIdentifier("net1798_sub", "id", getPackageName()));
        close = findViewById(getResources().getIdentifier("net1798_close", "id", getPackageName()));
        // Each edit stores the new name length before re-evaluating the button, so changeState
        // always sees the current count.
        nameET.addTextChangedListener(new LimitInputTextWatcher(nameET).setChange(new LimitInputTextWatcher.TextChange() {
            @Override
            public void afterTextChanged(Editable editable) {
                mNameLength = editable.length();
                changeState();
            }
        }));
        // The pattern matches any character other than a digit, 'X', 'x' or '|', and is handed to
        // the ID field's watcher.
        numberET.addTextChangedListener(new LimitInputTextWatcher(numberET, "[^0-9|X|x]").setChange(new LimitInputTextWatcher.TextChange() {
            @Override
            public void afterTextChanged(Editable editable) {
                changeState();
            }
        }));
        sub.setOnClickListener(this);
        close.setOnClickListener(this);
        ItemView.TextViewDraw(textCont, getPackageName());
        config = new UserConfig(getBaseContext());
        // Must come after setOnClickListener, because setting a click listener makes an Android
        // view clickable again; this keeps submit off until both fields pass changeState.
        sub.setClickable(false);
        // Defaults to 1 when the screen is opened without the extra, so the first reminder is one
        // hour out.
        length = getIntent().getIntExtra("length", 1);
    }

    private void changeState() {
        // Submit is enabled only when the name has at least two characters and Tool.IdentityNumber
        // accepts the trimmed ID text; otherwise it reverts to the white style and stops taking
        // clicks.
        if (mNameLength > 1 && Tool.IdentityNumber(numberET.getText().toString().trim())) {
            sub.setClickable(true);
            sub.setBackgroundResource(greenDrawable);
            sub.setTextColor(0xFF66AC33);
        } else {
            sub.setClickable(false);
            sub.setBackgroundResource(whiteDrawable);
            sub.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void finish() {
        // The screen closes first, and the record check then runs on a worker thread for every
        // close path, including the close button and a submit.
        super.finish();
        ThreadManager.init().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Uses UserInfo.USERID, not the UserConfig user that the submit path sends.
                    jsonObject.put("userid", UserInfo.USERID);
                    String now = Sdk.getSdk().req_Now(JFConstants.REQ_OP_USER_FCMINFO, jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject(now);
                    JSONObject info = jsonObject1.getJSONObject("value").getJSONObject("data");
                    String realname = info.getString("realname");
                    String idcard = info.getString("idcard");
                    // Still not verified: show this screen again later, doubling the wait each time
                    if (TextUtils.isEmpty(idcard) || TextUtils.isEmpty(realname)) {
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        Intent intent = new Intent(Sdk.app(), BindNameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Example: with length 1 the alarm fires in 3600 * 1000 * 1 ms (one hour),
                        // and the reopened screen gets length 2. That instance waits two hours and
                        // passes 4, and so on.
                        intent.putExtra("length", length + length);
                        // FLAG_UPDATE_CURRENT with request code 0 means each new schedule replaces
                        // the earlier pending intent's extras rather than stacking separate
                        // reminders.
                        PendingIntent pendingIntent = PendingIntent.getActivity(Sdk.app(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // AlarmManager.RTC uses wall-clock time and does not wake the device, so a
                        // reminder due while the device sleeps is delivered on the next wake.
                        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3600 * 1000L * length, pendingIntent);
                    }
                } catch (JSONException e) {
                    // A parse failure only logs, so no reminder is scheduled for that close.
                    Log.p("Login obtain FCM error");
                }
            }
        });
    }
}

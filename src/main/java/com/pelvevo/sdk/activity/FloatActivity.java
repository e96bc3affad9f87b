/*
 * Shows a floating user panel that loads the player's profile and sign-in state from the server,
 * and lets the player edit the nickname, sign in, change the avatar, open web pages and capture
 * the screen. onCreate inflates the layout, wires every clickable view to onClick in initView,
 * then starts a background load in setData. Network calls run on ThreadManager workers, and view
 * updates come back through runOnUiThread or toast. Image and capture flows go through
 * startActivityForResult and continue in onActivityResult, keyed by the REQ_* codes, with cropType
 * remembering whether a picture or a video was asked for. The static fields isShow and projection
 * expose state to other classes.
 */
package com.pelvevo.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevo.sdk.JavaScript;
import com.pelvevo.sdk.UserInfo;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.user.UserConfig;
import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.Log;
import com.pelvevo.sdk.utils.ScreenPicture;
import com.pelvevo.sdk.utils.ThreadManager;
import com.pelvevo.sdk.utils.Tool;
import com.pelvevo.sdk.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatActivity extends Activity implements View.OnClickListener {
    private View bg;
    private View setting;
    private RoundImageView icon;
    public static final String TAG = "FloatActivity";
    public static final int IS_SDK = 0;
    /**
     * Text views filled by setData: name shows the nickname, id the user ID, ptb the balance with
     * its unit suffix, jf the points value.
     */
    private TextView name, id, ptb, jf;
    private String user_icon;
    private EditText name_et;
    private View input;
    private View name_ch;
    private JavaScript javaScript;
    private UserConfig userConfig;
    private View cz_btn, dd_btn;
    private View kj_btn;
    private View vip_btn;
    private View sc_btn;
    /**
     * Layout resource ID looked up by name at runtime with getIdentifier rather than through a
     * generated R constant; it is 0 if the layout is absent.
     */
    private int contentlayout;
    private View interception_btn;
    private View cap_btn;
    private View raider_btn;
    /**
     * Screen size in real pixels, set in initView; used to slide the panel off-screen and to size
     * the screenshot.
     */
    private int widthPixels;
    private int heightPixels;
    /**
     * Set in onClick to CROP_VIDEO or CROP_PICTURE before the capture consent screen opens, and
     * read back in onActivityResult to pick the flow.
     */
    private int cropType;

    /**
     * Request codes must stay distinct because onActivityResult and onRequestPermissionsResult
     * branch on them alone.
     */
    private static final int REQUEST_PERMISS_CODE = 7;
    private static final int RECORD_AUDIO = 6;
    private static final int CROP_VIDEO = 4;
    private static final int CROP_PICTURE = 5;
    private static final int REQ_CAPTURE = 1;
    private static final int REQ_PICK = 2;
    private static final int REQ_CROP = 3;

    /**
     * True from the end of onCreate until onDestroy, so other code can tell whether the panel is
     * open.
     */
    public static boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MediaProjectionManager only exists from API 21, so on older systems projectionManager
        // stays null, and the capture paths check the same version before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        contentlayout = getResources().getIdentifier("net1798_float_detail", "layout", getPackageName());
        setContentView(contentlayout);
        initView();
        // setData must run after initView, because its worker thread writes to icon, id, ptb,
        // name, name_et and jf.
        setData();
        isShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
    }

    /**
     * Loads the profile and the sign-in state with two blocking posts on a worker thread, then
     * pushes the text fields to the UI thread; any network or JSON failure ends in a single
     * failure toast.
     */
    private void setData() {
        javaScript = new JavaScript(this);
        userConfig = new UserConfig(getBaseContext());
        ThreadManager.init().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    String str = javaScript.JsonPar("get_user_info");
                    String post_s = Http.http_post("http://sdk.example/sdkapi.php", str);
                    String get_sign_info = Http.http_post("http://sdk.example/sdkapi.php", javaScript.JsonPar("get_sign_info"));
                    JSONObject jsonObject = new JSONObject(post_s);
                    // These three values are discarded, but getString throws if a key is missing,
                    // so a reply without them sends the whole load to the catch block.
                    jsonObject.getString("account");
                    jsonObject.getString("realname");
                    jsonObject.getString("vipLevel");
                    final String uid = jsonObject.getString("userid");
                    final String nickname = jsonObject.getString("nick");
                    final String balance = jsonObject.getString("balance");
                    final String point = jsonObject.getString("point");

                    // Stores the nickname in a static field so it can be read outside this screen.
                    UserInfo.NICK = nickname;
                    user_icon = jsonObject.getString("photo");

                    JSONObject object = new JSONObject(get_sign_info);
                    int signed = object.getInt("signed");
                    // signed == 0 turns on the avatar's red point; onClick later reads that flag
                    // to choose between signing in and picking a new avatar.
                    if (signed == 0) {
                        icon.redPoint(true);
                    } else {
                        icon.redPoint(false);
                    }
                    icon.setUrl(user_icon);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            id.setText("ID:" + uid);
                            ptb.setText(balance + "H币");
                            name.setText(nickname);
                            name_et.setText(nickname);
                            jf.setText(point);
                        }
                    });
                } catch (Exception e) {
                    toast("获取用户信息失败");
                }
            }
        });
    }

    /**
     * Finds each view by an ID resolved from its resource name, then registers this activity as
     * the click listener for every clickable one, so all taps go to onClick.
     */
    private void initView() {
        bg = findViewById(getResources().getIdentifier("net1798_float_bg", "id", getPackageName()));
        setting = findViewById(getResources().getIdentifier("net1798_float_detail_setting", "id", getPackageName()));
        icon = (RoundImageView) findViewById(getResources().getIdentifier("net1798_float_detail_icon", "id", getPackageName()));
        name = (TextView) findViewById(getResources().getIdentifier("net1798_float_detail_name", "id", getPackageName()));
        id = (TextView) findViewById(getResources().getIdentifier("net1798_float_detail_id", "id", getPackageName()));
        ptb = (TextView) findViewById(getResources().getIdentifier("net1798_float_detail_ptb", "id", getPackageName()));
        jf = (TextView) findViewById(getResources().getIdentifier("net1798_float_detail_jf", "id", getPackageName()));
        name_et = (EditText) findViewById(getResources().getIdentifier("net1798_float_detail_name_et", "id", getPackageName()));
        input = findViewById(getResources().getIdentifier("net1798_float_detail_input", "id", getPackageName()));
        name_ch = findViewById(getResources().getIdentifier("net1798_float_detail_name_ch", "id", getPackageName()));
        cz_btn = findViewById(getResources().getIdentifier("net1798_float_detail_cz_btn", "id", getPackageName()));
        dd_btn = findViewById(getResources().getIdentifier("net1798_float_detail_dd_btn", "id", getPackageName()));
        kj_btn = findViewById(getResources().getIdentifier("net1798_float_detail_kj_btn", "id", getPackageName()));
        vip_btn = findViewById(getResources().getIdentifier("net1798_float_detail_vip_btn", "id", getPackageName()));
        sc_btn = findViewById(getResources().getIdentifier("net1798_float_detail_sc_btn", "id", getPackageName()));
        interception_btn = findViewById(getResources().getIdentifier("net1798_float_detail_interception_btn", "id", getPackageName()));
        raider_btn = findViewById(getResources().getIdentifier("net1798_float_detail_raider_btn", "id", getPackageName()));
        cap_btn = findViewById(getResources().getIdentifier("net1798_float_detail_cap_btn", "id", getPackageName()));

        bg.setOnClickListener(this);
        setting.setOnClickListener(this);
        name_ch.setOnClickListener(this);
        cz_btn.setOnClickListener(this);
        dd_btn.setOnClickListener(this);
        kj_btn.setOnClickListener(this);
        vip_btn.setOnClickListener(this);
        sc_btn.setOnClickListener(this);
        interception_btn.setOnClickListener(this);
        raider_btn.setOnClickListener(this);
        cap_btn.setOnClickListener(this);
        name.setOnClickListener(this);
        icon.setOnClickListener(this);
        name_et.addTextChangedListener(new TextWatcher() {
            // Last accepted text, captured before each edit so an edit that goes over the limit
            // can be undone.
            private String hisString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                hisString = s.toString();
                // The limit is 24 bytes in GBK, where ASCII characters take 1 byte and common
                // Chinese characters take 2. Twelve Chinese characters make exactly 24 bytes and
                // pass, while a thirteenth makes 26 and fails. A snapshot that is already over the
                // limit is replaced by an empty string.
                if (hisString.getBytes(Charset.forName("GBK")).length > 24) {
                    hisString = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cont = s.toString();
                if (cont.getBytes(Charset.forName("GBK")).length > 24) {
                    // Restoring the previous text fires the watcher again, but the restored text
                    // is at most 24 bytes, so the recursion stops after one round.
                    name_et.setText(hisString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        name_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean t = false;
                // event is null when the keyboard sends an action such as DONE, so the null check
                // keeps the hardware Enter test from failing; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    commitChangeName();
                    t = true;
                }
                return t;
            }
        });

        DisplayMetrics out = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics needs API 17 and includes the system bars. Older systems fall back to a
        // fixed 720 x 1280.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(out);
            widthPixels = out.widthPixels;
            heightPixels = out.heightPixels;
        } else {
            widthPixels = 720;
            heightPixels = 1280;
        }

    }

    @Override
    public void onClick(View v) {
        // timeStr stays empty in this method, so every URL below is passed to WebActivity exactly
        // as written.
        String timeStr = "";
        if (v == bg) {
            finish();
            // The exit animation is looked up by name. A zero enter animation means no animation
            // for the screen behind.
            overridePendingTransition(0, getResources().getIdentifier("net1798_float_anim_exit", "anim", getPackageName()));
        } else if (v == interception_btn || v == cap_btn) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Opens the system consent screen for screen capture. The result arrives in
                // onActivityResult under REQ_CAPTURE, and cropType, set on the next line, is read
                // there, which works because the result is delivered after this handler returns.
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, REQ_CAPTURE);
                cropType = v == cap_btn ? CROP_VIDEO : CROP_PICTURE;
            } else {
                JavaScript.get().Toast("暂不支持5.0以下系统使用");
            }
        } else if (v == setting) {
            startActivity(new Intent(this, SettingActivity.class));
            // Finishing after starting the settings screen removes the panel, so going back from
            // settings does not return here.
            finish();
        } else if (v == name_ch) {
            commitChangeName();
        } else if (v == cz_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/pay.html" + timeStr);
            startActivity(intent);
        } else if (v == dd_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/payinfo.html" + timeStr);
            startActivity(intent);
        } else if (v == kj_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/giftinfo.html" + timeStr);
            startActivity(intent);
        } else if (v == raider_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/raiders.html" + timeStr);
            startActivity(intent);
        } else if (v == vip_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/vip.html" + timeStr);
            startActivity(intent);
        } else if (v == sc_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/mall.html" + timeStr);
            startActivity(intent);
        } else if (v == icon) {
            // With the red point on, a tap signs in through set_sign, and the point is cleared
            // only when the reply has code 0. With it off, the tap starts the avatar change:
            // gallery pick, then crop, then upload.
            if (icon.redPoint()) {
                ThreadManager.init().exe(new Runnable() {
                    @Override
                    public void run() {
                        String set_sign = javaScript.JsonPar("set_sign");
                        String post = javaScript.HttpPost(set_sign);
                        try {
                            JSONObject object = new JSONObject(post);
                            if (object.getInt("code") == 0) {
                                icon.redPoint(false);
                                javaScript.Toast("签到成功");
                                icon.postInvalidate();
                            }else {
                                javaScript.Toast("签到失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            javaScript.Toast("签到失败");
                        }
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                /**
                 * 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                 * 所有类型则写 "image/*"
                 */
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PICK);
            }
        } else if (v == name) {
            // Swaps the name label for the edit row; commitChangeName swaps them back once the
            // server accepts the new name.
            input.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The permissions and grantResults arrays are matched by index, so each grant result is
        // read for its own permission.
        for (int ind = 0; ind < permissions.length; ind++) {
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[ind])) {
                if (grantResults[ind] == PackageManager.PERMISSION_GRANTED) {
                    startRecordVideo();
                } else {
                    // A denied audio permission shows a toast and opens the overlay-permission
                    // settings page for this package. The return is handled under
                    // REQUEST_PERMISS_CODE, which checks audio permission again.
                    javaScript.Toast("无录音权限,点击获取");
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_PERMISS_CODE);
                }
            }
        }
    }

    private MediaProjectionManager projectionManager;
    /**
     * Static, so the projection from the consent result can be reached after this activity
     * instance is gone.
     */
    public static MediaProjection projection;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CAPTURE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getMediaProjection returns null when the user declines the capture consent, so a
            // null value ends the flow after a toast.
            projection = projectionManager.getMediaProjection(resultCode, data);
            if (projection == null) {
                javaScript.Toast("获取屏幕权限失败");
                return;
            }
            if (cropType == CROP_VIDEO) {
                if (ContextCompat.checkSelfPermission(getBaseContext(),
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Runtime permission requests exist only from API 23. Below that, nothing is
                    // requested and recording does not start from this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
                    }
                } else {
                    startRecordVideo();
                }
            } else if (cropType == CROP_PICTURE) {
                // Moving the panel right by the full screen width takes it out of view, so the
                // screenshot shows the screen behind it. The 500 ms sleep gives the move time to
                // be drawn before capture, and the translation is reset at the end on the UI
                // thread.
                bg.setTranslationX(widthPixels);
                ThreadManager.init().exe(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        // The handler created with this activity is passed in with the real screen
                        // size; run returns the path of the saved image, which is then read back
                        // as bytes for upload.
                        ScreenPicture picture = ScreenPicture.Init(projection, handler, widthPixels, heightPixels);
                        String path = picture.run();
                        picture.clear();
                        File file = new File(path);
                        try {
                            byte[] bytes = Tool.ReadFile(file.getAbsolutePath());
                            String req = Http.postBytes("http://sdk.example/sdkapi.php", JavaScript.get().JsonPar("upload_screenshot"), bytes);
                            Log.i(req);
                            try {
                                JSONObject object = new JSONObject(req);
                                // Only a reply with code 0 opens PublishInfo, passing the local
                                // path and the server's image key. FLAG_ACTIVITY_NEW_TASK is set
                                // because the intent is built from the base context on a worker
                                // thread.
                                if (object.getInt("code") == 0) {
                                    Intent intent = new Intent(getBaseContext(), PublishInfo.class);
                                    intent.putExtra("type", "image");
                                    intent.putExtra("path", path);
                                    intent.putExtra("key", object.getString("image"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                JavaScript.get().Toast("上传失败");
                            }
                        } catch (IOException e) {
                            JavaScript.get().Toast("上传失败");
                        }
                        // This reset also runs after a failed upload, since it sits outside both
                        // try blocks.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bg.setTranslationX(0f);
                            }
                        });
                    }
                });
            }
        } else if (requestCode == REQ_PICK && data != null) {
            Uri uri = data.getData();
            Intent intent = new Intent();
            // Asks a crop activity for a square 150 x 150 image, 1:1 aspect, returned in the
            // intent's data extra because return-data is true. If no activity handles this action,
            // the failure toast is shown.
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            try {
                startActivityForResult(intent, REQ_CROP);
            } catch (ActivityNotFoundException e) {
                toast("上传失败");
            }
        } else if (requestCode == REQUEST_PERMISS_CODE) {
            if (ContextCompat.checkSelfPermission(getBaseContext(),
                    Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                startRecordVideo();
            }
        } else if (requestCode == REQ_CROP && data != null) {
            ThreadManager.init().exe(new Runnable() {
                @Override
                public void run() {
                    // The cropped bitmap is read from the data extra requested in the crop intent;
                    // a null bitmap ends the flow with a failure toast.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap == null) {
                        toast("上传失败");
                        return;
                    }
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    // JPEG at quality 100 is sent as raw bytes along with the upload_head_icon
                    // parameters; only code 0 reloads the avatar.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            jpeg);
                    String post_bytes = Http.postBytes("http://sdk.example/sdkapi.php",
                            javaScript.JsonPar("upload_head_icon"),
                            jpeg.toByteArray());

                    try {
                        JSONObject object = new JSONObject(post_bytes);
                        int code = object.getInt("code");
                        if (code == 0) {
                            toast("上传成功");
                            icon.reload();
                        } else {
                            toast("上传失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clears service.isShowFloat and starts the RecordVideo service. ShowView is called only when
     * RecordVideo.recordVideo is already set, so when it is still null here the view is not shown
     * from this call.
     */
    private void startRecordVideo() {
        service.isShowFloat = false;
        Intent intent = new Intent(getBaseContext(), RecordVideo.class);
        startService(intent);
        if (RecordVideo.recordVideo != null)
            RecordVideo.recordVideo.ShowView();
    }

    /**
     * Callable from any thread, because the toast is always posted to the UI thread.
     */
    private void toast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the trimmed text from name_et as the new nickname and, on code 0, swaps back to the
     * label and hides the keyboard. Any other code shows the server's msg, and network or parse
     * errors show a generic failure toast.
     */
    private void commitChangeName() {
        ThreadManager.init().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    final String trim = name_et.getText().toString().trim();
                    // The nickname is URL-encoded as UTF-8 and appended as a nick form field, so
                    // spaces, ampersands and Chinese characters reach the server intact.
                    String post_s = Http.http_post("http://sdk.example/sdkapi.php", javaScript.JsonPar("change_nick") + "&nick=" + URLEncoder.encode(trim, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(post_s);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                name.setVisibility(View.VISIBLE);
                                input.setVisibility(View.GONE);
                                name.setText(trim);
                                name_et.setText(trim);
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(name_ch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            } else {
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    toast("修改失败");
                }
            }
        });
    }

    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper; the screenshot code uses it through ScreenPicture.Init.
     */
    Handler handler = new Handler();

}

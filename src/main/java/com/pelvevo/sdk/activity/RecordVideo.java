/*
 * Runs a screen-recording control as an in-app overlay window over the top activity, shown either
 * as a large panel or as a small timer chip, and starts and stops a ScreenVideo recording from its
 * clicks. onCreate reads the display metrics, looks up drawables by name and shows the large
 * panel. onClick moves the static state between STATE_READY and STATE_RUN, starting a recording
 * through startVideo or ending it through videoOver. While recording, a RecordTimer task publishes
 * elapsed time to the label and ends the recording on the main thread after 300000 ms. Ending a
 * recording opens PublishInfo with the file path and stops the service, whose onDestroy detaches
 * the overlay.
 */
package com.pelvevo.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevo.sdk.JavaScript;
import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.utils.ScreenVideo;

public class RecordVideo extends Service implements View.OnClickListener{
    /**
     * Set to this service in onCreate and cleared in onDestroy, so it points to the running
     * instance or is null when none runs.
     */
    public static RecordVideo recordVideo;
    private WindowManager manager;
    private RelativeLayout layout;
    private TextView showText;
    private ImageView centImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private Intent intent;
    /**
     * Created while the service is constructed on the main thread, so the error callback and the
     * timer's stop request run on the main thread.
     */
    Handler handler = new Handler();
    private int densityDpi;
    private ScreenVideo mVideo;
    public static final int STATE_RUN = 0x01;
    public static final int STATE_READY = 0x03;
    /**
     * Static, so it is shared by every instance and survives the service being stopped and
     * recreated; it starts at STATE_READY.
     */
    public static int state = STATE_READY;
    public static final int IS_SDK = 0x00;
    private RecordTimer recordTimer;
    private Point viewSize;
    private int net1798_record_exit;
    private int net1798_record_pase;
    private int net1798_record_small;
    private int net1798_record_open;
    private int net1798_record_close;
    private int net1798_record_video_small_bg;
    private int net1798_record_video_bg;
    private int record_video_bot;
    private static final int SHOW_BIG_VIEW = 0x002;
    private static final int SHOW_SMALL_VIEW = 0x001;
    /**
     * Static record of the form last built; smallView and initView each set it as their last step,
     * and ShowView reads it to rebuild that same form.
     */
    private static int showType = SHOW_BIG_VIEW;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        recordVideo = this;
        if (Sdk.getSdk() != null)Sdk.getSdk().removeFloatServer();
        // Metrics come from the top activity's window manager, so they describe the display that
        // activity is on.
        WindowManager manager = (WindowManager) Sdk.getSdk().topActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        densityDpi = metrics.densityDpi;
        viewSize = new Point();
        // viewSize is compared in onClick: a width greater than the height selects a landscape
        // recording.
        manager.getDefaultDisplay().getSize(viewSize);
        // Drawables are looked up by name at runtime in the running package; a name that is not
        // found yields 0.
        net1798_record_close = getResources().getIdentifier("net1798_record_close", "drawable", getPackageName());
        net1798_record_open = getResources().getIdentifier("net1798_record_open", "drawable", getPackageName());
        record_video_bot = getResources().getIdentifier("net1798_record_video_bot", "drawable", getPackageName());
        net1798_record_small = getResources().getIdentifier("net1798_record_small", "drawable", getPackageName());
        net1798_record_pase = getResources().getIdentifier("net1798_record_pase", "drawable", getPackageName());
        net1798_record_exit = getResources().getIdentifier("net1798_record_exit", "drawable", getPackageName());
        net1798_record_video_small_bg = getResources().getIdentifier("net1798_record_video_small_bg", "drawable", getPackageName());
        net1798_record_video_bg = getResources().getIdentifier("net1798_record_video_bg", "drawable", getPackageName());
        initView();
    }

    /**
     * 最小化
     */
    private void smallView() {
        // Any attached overlay is removed first so that only one exists; removing a view that is
        // no longer attached throws, and that is ignored.
        if (manager != null && layout != null) {
            try {
                manager.removeView(layout);
            } catch (Exception e) {
            }
        }
        // The manager comes from the top activity, so this TYPE_APPLICATION window attaches to
        // that activity, and FLAG_NOT_FOCUSABLE leaves key input with it.
        manager = (WindowManager) Sdk.getSdk().topActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 150;
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);//得到大小
        // Width is 65 dp in pixels, e.g. 65 × 2.0 = 130 px at density 2.0, while the height stays
        // 70 px.
        params.width = (int) (65*metrics.density);
        params.height = 70;
        layout = new RelativeLayout(getBaseContext());
        // The tag marks the compact form; onClick expands the layout only when it sees this tag.
        layout.setTag("small");
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(net1798_record_video_small_bg);
        //添加文字
        showText = new TextView(getBaseContext());
        Drawable textDr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textDr = getResources().getDrawable(record_video_bot, null);
        } else {
            textDr = getResources().getDrawable(record_video_bot);
        }
        // setCompoundDrawables draws nothing unless bounds are set, unlike the WithIntrinsicBounds
        // variant, so the bounds are set here by hand to a 10 by 10 px area.
        textDr.setBounds(10, 0, 20, 10);
        showText.setCompoundDrawables(textDr, null, null, null);
        showText.setCompoundDrawablePadding(25);
        showText.setText("00:00");
        showText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        RelativeLayout.LayoutParams tParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tParms.addRule(RelativeLayout.CENTER_IN_PARENT);
        showText.setLayoutParams(tParms);
        layout.addView(showText);
        manager.addView(layout, params);
        // A tap anywhere on the chip reaches onClick with view == layout.
        layout.setOnClickListener(this);
        showType = SHOW_SMALL_VIEW;
    }

    /**
     * Rebuilds the overlay in the form stored in showType, for example after CloseView has
     * detached it.
     */
    public void ShowView() {
        if (showType == SHOW_BIG_VIEW) {
            initView();
        } else {
            smallView();
        }
    }

    /**
     * Detaches the overlay but keeps manager and layout, so the next removal attempt in initView
     * or smallView throws and is ignored.
     */
    public void CloseView() {
        if (manager != null && layout != null) {
            try {
                manager.removeView(layout);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示大图标
     */
    private void initView() {
        if (manager != null && layout != null) {
            try {
                manager.removeView(layout);
            } catch (Exception e) {
            }
        }
        manager = (WindowManager) Sdk.getSdk().topActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);//得到大小
        // 100 dp wide, e.g. 200 px at density 2.0; the height is 100 px whatever the density.
        params.width = (int) (100 * metrics.density);
        params.height = 100;
        layout = new RelativeLayout(getBaseContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加背景
        LinearLayout linear = new LinearLayout(getBaseContext());
        RelativeLayout.LayoutParams llParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        llParms.setMargins(0, 10, 0, 10);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setLayoutParams(llParms);
        // A weight sum of 3 with three weight-1 children splits the strip into equal thirds: close
        // button, empty spacer, minimize button.
        linear.setWeightSum(3);
        linear.setBackgroundResource(net1798_record_video_bg);
        //左边图片
        leftImage = new ImageView(getBaseContext());
        LinearLayout.LayoutParams itemParms = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        itemParms.weight = 1;
        leftImage.setLayoutParams(itemParms);
        leftImage.setImageResource(net1798_record_close);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        linear.addView(leftImage);
        //添加中间空的view
        View v = new View(getBaseContext());
        itemParms = new LinearLayout.LayoutParams(0, 0);
        itemParms.weight = 1;
        v.setLayoutParams(itemParms);
        linear.addView(v);
        //添加右边图片
        rightImage = new ImageView(getBaseContext());
        itemParms = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        itemParms.weight = 1;
        rightImage.setLayoutParams(itemParms);
        rightImage.setImageResource(net1798_record_small);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        linear.addView(rightImage);
        layout.addView(linear);
        //添加中间图标
        centImage = new ImageView(getBaseContext());
        // The centre button is placed over the empty middle third, centred horizontally.
        RelativeLayout.LayoutParams tParms = new RelativeLayout.LayoutParams(100, 100);
        tParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centImage.setLayoutParams(tParms);
        centImage.setImageResource(net1798_record_open);
        centImage.setScaleType(ImageView.ScaleType.CENTER);
        layout.addView(centImage);
        //添加文字
        showText = new TextView(getBaseContext());
        showText.setText("00:00");
        showText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tParms.addRule(RelativeLayout.CENTER_IN_PARENT);
        showText.setLayoutParams(tParms);
        showText.setTextColor(0xff686868);
        layout.addView(showText);

        manager.addView(layout, params);

        // The label stays hidden until showView or startVideo makes it visible during a recording.
        showText.setVisibility(View.GONE);
        leftImage.setOnClickListener(this);
        centImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // A live timer means a recording is running while the panel is rebuilt, so the icons
        // switch to the recording state and the label stays blank until the next progress tick,
        // about 900 ms later at most.
        if (recordTimer != null) {
            showView();
            if (showText != null) {
                showText.setText("");
            }
        }
        showType = SHOW_BIG_VIEW;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AsyncTask keeps running after the service is destroyed, so the flag is set here to
        // end its loop after the current sleep.
        if (recordTimer != null) {
            recordTimer.stopped = true;
            recordTimer = null;
        }
        recordVideo = null;
        CloseView();
        service.mFloatView.isShow(true);
    }

    @Override
    public void onClick(View view) {
        // Below API 21 every button is disabled: a click only shows a toast and returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(getBaseContext(), "系统最低要求为5.0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Left button: while recording with a live timer, it finishes and publishes the recording;
        // when idle, it closes the panel by stopping this service.
        if (view == leftImage) {
            if (state == STATE_RUN) {
                if (recordTimer != null) {
                    state = STATE_READY;
                    videoOver();
                } else {
                    // The state says running but no timer exists, so only the icons are brought
                    // back in line with the state.
                    showView();
                }
            } else if (state == STATE_READY) {
                stopService(new Intent(getBaseContext(), RecordVideo.class));
            }
        } else if (view == centImage) {
            // Centre button toggles recording. To start, it flags any leftover timer to stop and
            // picks the orientation from viewSize: e.g. 1920×1080 has x > y, so isVertical is
            // false.
            if (state == STATE_READY) {
                if (recordTimer != null) {
                    recordTimer.stopped = true;
                }
                if (viewSize.x > viewSize.y) {
                    startVideo(false);
                } else {
                    startVideo(true);
                }
            } else if (state == STATE_RUN) {
                state = STATE_READY;
                if (recordTimer != null) {
                    videoOver();
                    return;
                }
            }
            // Reached after a start attempt or when no timer existed, so the icons match the
            // state; the stop path returns above because the service is shutting down.
            showView();
        } else if (view == rightImage) {
            // The right button minimizes only while recording; otherwise it shows a toast and the
            // panel stays.
            if (recordTimer != null) {
                smallView();
                if (showText != null) {
                    showText.setText("");
                }
            } else {
                JavaScript.get().Toast("未开始录屏");
            }
        } else if (view == layout) {
            // Tapping the small chip rebuilds the large panel, and initView itself removes the
            // chip.
            if ("small".equals(layout.getTag())) {
                initView();
                showView();
                if (showText != null) {
                    showText.setText("");
                }
            }
        }
    }

    /**
     * 开始录屏
     *
     * @param isVertical 是否是纵屏
     */
    private void startVideo(boolean isVertical) {
        try {
            // The error callback returns to STATE_READY, restores the idle icons and drops the
            // timer. If Init throws, the catch leaves the state at STATE_READY and no timer is
            // started.
            mVideo = ScreenVideo.Init(FloatActivity.projection, handler, new ScreenVideo.onError() {
                @Override
                public void error() {
                    state = STATE_READY;
                    showView();
                    if (recordTimer != null) {
                        recordTimer.stopped = true;
                        recordTimer = null;
                    }
                }
            }, densityDpi, isVertical);
            // The timer is created only after Init returns, and the state turns to STATE_RUN last,
            // so a failure at any earlier step leaves the ready state in place.
            recordTimer = new RecordTimer();
            recordTimer.execute(0L);
            showText.setVisibility(View.VISIBLE);
            JavaScript.get().Toast("开始录制");
            state = STATE_RUN;
        } catch (Exception e) {
            e.printStackTrace();
            JavaScript.get().Toast("初始化失败");
        }
    }

    /**
     * 停止录制
     */
    private void videoOver() {
        JavaScript.get().Toast("结束录制");
        // Needs recordTimer and mVideo to be non-null, and callers check recordTimer first. The
        // timer is dropped here, so onDestroy, run after stopService, finds no timer left to stop.
        recordTimer.stopped = true;
        recordTimer = null;
        mVideo.clear();
        overView(mVideo.getPath());
        stopService(new Intent(getBaseContext(), getClass()));
    }

    /**
     * 停止录屏，跳转到编辑界面
     */
    private void overView(String path) {
        Intent intent = new Intent(getBaseContext(), PublishInfo.class);
        // NEW_TASK is needed because the activity is started from a Service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "video");
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * 计时器
     */
    private class RecordTimer extends AsyncTask<Long, Long, Long> {
        private long currentTimeMillis;
        public boolean stopped = false;

        @Override
        protected Long doInBackground(Long... longs) {
            // The start time is taken when the loop begins, so len counts milliseconds since the
            // task started executing.
            currentTimeMillis = System.currentTimeMillis();
            Long len = 0L;
            // The loop checks the stopped flag every 900 ms, so the label updates at least once a
            // second. Setting stopped to true from any path ends the loop after the current sleep.
            while (!stopped) {
                SystemClock.sleep(900);
                len = System.currentTimeMillis() - currentTimeMillis;
                // 300000 ms is the length cap; after posting the stop, the loop breaks without a
                // final progress update.
                if (len >= 300000) {
                    // Stopped on the main thread, unless a click has stopped it meanwhile.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (stopped) return;
                            state = STATE_READY;
                            videoOver();
                            JavaScript.get().Toast("最长录制5分钟");
                        }
                    });
                    break;
                } else {
                    publishProgress(len);
                }
            }
            return len;
        }

        @Override
        protected void onPreExecute() {
            // Switches the icons to the recording state before the first tick arrives.
            centImage.setImageResource(net1798_record_pase);
            leftImage.setImageResource(net1798_record_exit);
        }

        @Override
        protected void onPostExecute(Long s) {
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            if (showText != null) {
                showText.setText(formatTime(values[0]));
            }
        }

        /**
         * 格式化时间
         *
         * @param time 时间毫秒
         */
        private String formatTime(Long time) {
            // Example: 125000 ms gives l = 125, minutes = 2 and s = 125 % 60 = 5, so "02:05";
            // below a minute s is just l, e.g. 42000 ms gives "00:42".
            Long l = time / 1000;
            int minutes = (int) (l / 60);
            int s = minutes > 0 ? (int) (l % 60) : (int) l.longValue();
            return String.format("%02d:%02d", minutes, s);
        }
    }

    /**
     * 显示图标
     */
    private void showView() {
        // Keeps the label and icons in line with the static state: a recording shows the label
        // with the pause and exit icons, and the ready state hides it and shows the open and close
        // icons.
        if (state == STATE_RUN) {
            showText.setVisibility(View.VISIBLE);
            centImage.setImageResource(net1798_record_pase);
            leftImage.setImageResource(net1798_record_exit);
        } else if (state == STATE_READY) {
            showText.setVisibility(View.GONE);
            centImage.setImageResource(net1798_record_open);
            leftImage.setImageResource(net1798_record_close);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stores the start intent and returns the default restart mode of Service.
        this.intent = intent;
        return super.onStartCommand(intent, flags, startId);
    }
}

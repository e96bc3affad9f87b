/*
 * Robolectric tests for screen recording and screenshot publishing through FloatActivity, the
 * RecordVideo service's overlay bar and PublishInfo. The helpers find the bar as the last view
 * added to the top activity's window manager and walk into it by child-index paths. click and send
 * call TestEnv.settle after each action so toasts, server fields and started intents can be read
 * straight away. device() queues every AsyncTask in timer, so the recording timer runs only when a
 * test calls it. The system properties cloned at class load are restored after the last test.
 */
package com.pelvevo.sdk;

import android.Manifest;
import android.app.*;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.projection.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.pelvevo.sdk.activity.*;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.utils.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screen recording and the screenshot's publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelvevo.sdk.activity.RecordVideo") // timer on the test clock
public class RecordTest {
    /**
     * This one array is both requested by the SDK and granted by the tests.
     */
    static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    /** A sandbox, so a server, of its own: the classes after it get theirs back. */
    static final Properties props = (Properties) System.getProperties().clone();
    /**
     * Holds AsyncTask work instead of running it. In overlayStates, entry 0 is the recording timer
     * started by the start click.
     */
    final List<Runnable> timer = new ArrayList<>();

    @AfterClass
    public static void restore() {
        System.setProperties(props);
    }

    /** Targets SDK 23: the projection callback rule (34+) is off, as on a device. The timer waits. */
    @Before
    public void device() {
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(), Collections.singleton(269849258L)));
        // Every AsyncTask execution is added to timer, so nothing runs until a test calls run on
        // an entry.
        ShadowPausedAsyncTask.overrideExecutor(timer::add);
    }

    @After
    public void clear() {
        // The overrides are cleared so later classes run with default compatibility settings.
        Compatibility.clearOverrides();
    }

    @Test
    public void recordFromTheUserCentre() throws Exception {
        ActivityController<FloatActivity> fc = userCentre();
        FloatActivity fa = fc.get();
        assertTrue(service.mFloatView.isShow());
        click(view(fa, "net1798_float_detail_cap_btn"));
        ShadowActivity.IntentForResult asked = shadowOf(fa).getNextStartedActivityForResult();
        // The record button asks for screen capture with request code 1.
        assertEquals(1, asked.requestCode);
        shadowOf(fa).receiveResult(asked.intent, Activity.RESULT_OK, capture());
        assertArrayEquals(AUDIO, shadowOf(fa).getLastRequestedPermission().requestedPermissions);
        shadowOf(app()).grantPermissions(AUDIO);
        // Request code 6 is the microphone request. A granted answer is what starts the
        // RecordVideo service.
        fa.onRequestPermissionsResult(6, AUDIO, new int[]{PERMISSION_GRANTED});
        assertNotNull(next(true, RecordVideo.class));
        assertFalse(service.isShowFloat);
        // Robolectric only records startService, so the service is created by hand here to put up
        // its bar.
        ServiceController<RecordVideo> rc = Robolectric.buildService(RecordVideo.class).create();
        assertFalse(service.mFloatView.isShow());
        // the user centre goes to the background and back: the record bar follows, not the float
        View bar = bar();
        fc.pause();
        assertFalse(overlays().contains(bar));
        fc.resume();
        // Resuming adds a new bar view instead of re-adding the old one.
        assertNotSame(bar, bar());
        assertFalse(service.mFloatView.isShow());
        click(part(1));
        assertEquals(RecordVideo.STATE_RUN, RecordVideo.state);
        // The second click on the start button stops the recording. It opens PublishInfo for a
        // video under the SDK root and stops the service.
        click(part(1));
        Intent publish = next(false, PublishInfo.class);
        assertEquals("video", publish.getStringExtra("type"));
        assertTrue(publish.getStringExtra("path").startsWith(Sdk.sdk_root_path));
        assertStopped();
        rc.destroy();
        // Destroying the service is what restores the float.
        assertTrue(service.isShowFloat && service.mFloatView.isShow());
    }

    @Test
    public void captureRefusedOrFailing() throws Exception {
        FloatActivity fa = userCentre().get();
        // the screenshot: capture refused, then a capture that gives no picture here
        click(view(fa, "net1798_float_detail_interception_btn"));
        // A cancelled capture dialog only shows a toast. Nothing is uploaded.
        shadowOf(fa).receiveResult(shadowOf(fa).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("获取屏幕权限失败", ShadowToast.getTextOfLatestToast());
        // The upload count is kept so the test can prove that the failed capture sent nothing.
        int uploads = TestEnv.server.allFields("upload_screenshot").size();
        click(view(fa, "net1798_float_detail_interception_btn"));
        shadowOf(fa).receiveResult(shadowOf(fa).getNextStartedActivityForResult().intent, Activity.RESULT_OK, capture());
        // A screenshot needs no microphone, so no permission is asked.
        assertNull(shadowOf(fa).getLastRequestedPermission());
        // The failure toast arrives later, so the test polls for it.
        TestEnv.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uploads, TestEnv.server.allFields("upload_screenshot").size());
        // the recording: microphone refused -> its settings; back with it granted -> recording
        click(view(fa, "net1798_float_detail_cap_btn"));
        shadowOf(fa).receiveResult(shadowOf(fa).getNextStartedActivityForResult().intent, Activity.RESULT_OK, capture());
        fa.onRequestPermissionsResult(6, AUDIO, new int[]{PERMISSION_DENIED});
        assertEquals("无录音权限,点击获取", ShadowToast.getTextOfLatestToast());
        assertNull(next(true, RecordVideo.class));
        ShadowActivity.IntentForResult settings = shadowOf(fa).getNextStartedActivityForResult();
        // After a refused microphone, the SDK opens the settings screen with request code 7.
        assertEquals(7, settings.requestCode);
        shadowOf(app()).grantPermissions(AUDIO);
        // The settings screen answers RESULT_CANCELED, yet the service starts. The permission
        // itself is checked again, not the result code.
        shadowOf(fa).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(next(true, RecordVideo.class));
    }

    @Test
    public void overlayStates() throws Exception {
        FloatTest.login(TestEnv.startGame(true));
        // With no projection, the minimise and start buttons only toast, and the icons stay in
        // their idle state.
        FloatActivity.projection = null;
        ServiceController<RecordVideo> rc = Robolectric.buildService(RecordVideo.class).create();
        assertIcons("net1798_record_open", "net1798_record_close", View.GONE);
        click(part(0, 2));
        assertEquals("未开始录屏", ShadowToast.getTextOfLatestToast());
        click(part(1));
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertIcons("net1798_record_open", "net1798_record_close", View.GONE);
        // A real projection is built from the same capture token the dialog would give.
        FloatActivity.projection = ((MediaProjectionManager) app().getSystemService("media_projection"))
                .getMediaProjection(Activity.RESULT_OK, capture());
        click(part(1));
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        assertIcons("net1798_record_pase", "net1798_record_exit", View.VISIBLE);
        click(part(0, 2));
        // Minimising tags the bar "small", and a click on the shrunken bar clears the tag and
        // restores it.
        assertEquals("small", bar().getTag());
        click(bar());
        assertNull(bar().getTag());
        assertIcons("net1798_record_pase", "net1798_record_exit", View.VISIBLE);
        // the timer runs to its cap: each tick's sleep moves the clock on 0.9 s
        timer.get(0).run();
        TestEnv.settle();
        assertEquals("04:59", ((TextView) part(2)).getText().toString());
        assertEquals("最长录制5分钟", ShadowToast.getTextOfLatestToast());
        // Reaching the cap puts the state back to READY and opens PublishInfo, as a manual stop
        // does.
        assertEquals(RecordVideo.STATE_READY, RecordVideo.state);
        assertNotNull(next(false, PublishInfo.class));
        rc.destroy();
        // the service is stopped while recording
        rc = Robolectric.buildService(RecordVideo.class).create();
        click(part(1));
        rc.destroy();
        // the next bar finds the recording state and no timer of its own: it is ready again
        rc = Robolectric.buildService(RecordVideo.class).create();
        click(part(1));
        assertIcons("net1798_record_open", "net1798_record_close", View.GONE);
        rc.destroy();
        // idle, the close button ends the overlay and brings the float back
        service.isShowFloat = false;
        rc = Robolectric.buildService(RecordVideo.class).create();
        View bar = bar();
        click(part(0, 0));
        assertStopped();
        rc.destroy();
        assertFalse(overlays().contains(bar));
        assertTrue(service.isShowFloat && service.mFloatView.isShow());
    }

    @Test
    public void publishBothKinds() throws Exception {
        FloatTest.login(TestEnv.startGame(true));
        String png = file();
        // The screenshot is uploaded directly, so PublishInfo gets an image key the server knows.
        String key = new JSONObject(Http.postBytes(service.URL, JavaScript.get().JsonPar("upload_screenshot"), Tool.ReadFile(png))).getString("image");
        int before = TestEnv.server.allFields("publish").size();
        // Text of only spaces counts as empty. A toast shows and nothing is published.
        PublishInfo p = publish("image", png, key, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestEnv.server.allFields("publish").size());
        assertNotNull(((ImageView) view(p, "net1798_dynamic_img")).getDrawable());
        assertEquals(View.GONE, view(p, "net1798_dynamic_video_time").getVisibility());
        send(p, "my best round");
        Map<String, String> f = TestEnv.server.lastFields("publish");
        // The three fields are joined so a single assertion checks them all.
        assertEquals("image" + key + "my best round", f.get("type") + f.get("key") + f.get("cont"));
        assertTrue("发布成功".equals(ShadowToast.getTextOfLatestToast()) && p.isFinishing());
        // the server refuses a picture it does not have: the screen stays
        p = publish("image", png, "img_none.png", "again");
        assertTrue("发布失败".equals(ShadowToast.getTextOfLatestToast()) && !p.isFinishing());
        // a video: its length shown, uploaded, then published with the key upload_video gave
        ShadowMediaMetadataRetriever.addMetadata(png, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        p = publish("video", png, null, "a clip");
        assertEquals("02:05", ((TextView) view(p, "net1798_dynamic_video_time")).getText().toString());
        f = TestEnv.server.lastFields("publish");
        assertTrue(f.get("type").equals("video") && f.get("key").startsWith("video_") && p.isFinishing());
        // a recording whose file is gone: nothing is published, the screen stays
        before = TestEnv.server.allFields("publish").size();
        // A path with no file behind it makes the video upload fail before any publish request.
        p = publish("video", png + ".gone", null, "a clip");
        assertTrue("发布失败".equals(ShadowToast.getTextOfLatestToast()) && !p.isFinishing());
        assertEquals(before, TestEnv.server.allFields("publish").size());
    }

    static ActivityController<FloatActivity> userCentre() throws Exception {
        FloatTest.login(TestEnv.startGame(true));
        return Robolectric.buildActivity(FloatActivity.class).setup();
    }

    /** PublishInfo opened as its callers do; the text sent. */
    static PublishInfo publish(String type, String path, String key, String text) throws Exception {
        // The key is null for videos, which are uploaded by PublishInfo itself.
        Intent i = new Intent(app(), PublishInfo.class).putExtra("type", type).putExtra("path", path).putExtra("key", key);
        PublishInfo p = Robolectric.buildActivity(PublishInfo.class, i).setup().get();
        send(p, text);
        return p;
    }

    static void send(Activity p, String text) throws Exception {
        ((EditText) view(p, "net1798_dynamic_cont")).setText(text);
        click(view(p, "net1798_dynamic_sub_btn"));
        // Settles before returning so callers can read the toast and the server fields at once.
        TestEnv.settle();
    }

    static String file() throws Exception {
        // nanoTime keeps each test's file name distinct inside the shared SDK root.
        File f = new File(Sdk.sdk_root_path, "shot" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    /** The capture dialog's answer: a projection token (stand-in: no projection service here). */
    static Intent capture() {
        // The proxy returns 0 for int methods, true for boolean methods and null otherwise, so any
        // projection call gets a default value.
        Object impl = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class[]{IMediaProjection.class},
                (p, m, a) -> m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) true : null);
        Binder token = new Binder();
        token.attachInterface((IMediaProjection) impl, IMediaProjection.class.getName());
        Bundle b = new Bundle();
        b.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(b);
    }

    static void assertIcons(String center, String left, int time) {
        // The three values are joined so a failure shows them all at once. For an idle bar that is
        // "net1798_record_opennet1798_record_close8", since View.GONE is 8.
        assertEquals(center + left + time, icon(part(1)) + icon(part(0, 0)) + part(2).getVisibility());
    }

    static String icon(View v) {
        // Maps the drawable back to the resource it was created from and returns that resource's
        // entry name.
        return v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
    }

    static void assertStopped() {
        // This consumes one entry from the stopped-service queue, so each stop can be asserted
        // only once.
        assertEquals(RecordVideo.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(Sdk.getSdk().topActivity.getWindowManager())).getViews();
    }

    /** The record bar: the last view put in a window. */
    static ViewGroup bar() {
        List<View> views = overlays();
        // This assumes the record bar was the last view added. It throws when no overlay exists.
        return (ViewGroup) views.get(views.size() - 1);
    }

    /** In the full bar: (1) start/pause, (2) the time, (0, 0) close/stop, (0, 2) minimise. */
    static View part(int... path) {
        View v = bar();
        for (int i : path) {
            // Each index picks a child of the view before it. For example, part(0, 2) is child 2
            // of the bar's child 0.
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }

    /** The next started activity (or service) of that class, null when none. */
    static Intent next(boolean service, Class<?> c) {
        Intent i;
        // The flag picks the started-service queue or the started-activity queue. Non-matching
        // intents are consumed and dropped.
        while ((i = service ? shadowOf(app()).getNextStartedService() : shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        return null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void click(View v) throws Exception {
        v.performClick();
        TestEnv.settle();
    }

    static View view(Activity a, String id) {
        // The id is resolved by its resource name in the activity's own package.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }
}

/*
 * Sets up the shared test world for the SDK under Robolectric. It starts one local SdkServer per
 * JVM and sends all HTTP and HTTPS traffic through it by setting Java's proxy system properties.
 * It also gives the device a signature and phone id, clears the SDK's static fields, and boots the
 * game through SdkAdapter.init. startGame runs server(), reset() and device() in that order, then
 * waits for a new start_app request. await and settle drive the main looper by idling it between
 * short sleeps, so work that worker threads post to it gets run.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelvevo.sdk.activity.FloatActivity;
import com.pelvevo.sdk.activity.RecordVideo;
import com.pelvevo.sdk.broadcast.ListenAppBroadcast;
import com.pelvevo.sdk.core.Config;
import com.pelvevo.sdk.core.service;
import com.quicksdk.apiadapter.jufeng.SdkAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server (one per test JVM, through Java's proxy settings) and the game's start. */
public final class TestEnv {
    /**
     * Once set, this is never cleared, so later tests in the same JVM reuse the same server and
     * its recorded requests.
     */
    public static SdkServer server;

    /**
     * Synchronized so that concurrent first calls start only one server. Port 0 is passed, and the
     * real port is read back from server.port() for the proxy properties.
     */
    public static synchronized SdkServer server() throws Exception {
        if (server == null) {
            server = SdkServer.start(0, "1.0", new File("target/sdk-server"));
            String port = String.valueOf(server.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            // Makes JSSE use the server's trust store, so HTTPS connections routed through the
            // proxy accept the certificate chain it holds.
            System.setProperty("javax.net.ssl.trustStore", server.trustStore().getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        return server;
    }

    /** The device the game runs on: a signed install with a phone id. */
    public static void device(boolean signed) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // An unsigned install is modelled as a null signatures array, not an empty one.
        info.signatures = signed ? new Signature[]{new Signature(new byte[]{1, 2, 3, 4})} : null;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Clears the SDK's static state left by an earlier test in this class loader. */
    public static void reset() throws Exception {
        set(Sdk.class, "isdk", null);
        set(JavaScript.class, "javaScript", null);
        // These are plain static fields, set directly; the private Sdk and JavaScript singletons
        // above need reflection.
        service.mFloatView = null;
        service.isShowFloat = false;
        Config.error = 0;
        Config.apk_url = null;
        FloatActivity.isShow = false;
        RecordVideo.recordVideo = null;
        RecordVideo.state = RecordVideo.STATE_READY;
        ListenAppBroadcast.AppReq = false;
        // The chained assignment leaves all five fields as the empty string, not null.
        UserInfo.USERID = UserInfo.TOKEN = UserInfo.UID = UserInfo.USER = UserInfo.NICK = "";
    }

    /** The game's start: SdkAdapter.init, then waits until the SDK has said start_app. */
    public static Activity startGame(boolean signed) throws Exception {
        server();
        reset();
        device(signed);
        // Counted before init, so a start_app recorded by an earlier test cannot end the wait
        // below.
        final int before = server.allFields("start_app").size();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAdapter.getInstance().init(game);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Sdk.getSdk() != null && server.allFields("start_app").size() > before;
            }
        });
        return game;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep each give roughly the 10 s limit, plus the time spent
        // idling.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the final sleep; if the condition is still false, the test fails
        // with "timed out".
        assertTrue("timed out", condition.call());
    }

    /** Lets the worker threads finish and the main looper run what they posted. */
    public static void settle() throws Exception {
        // Ten rounds of 50 ms give background threads about half a second. The final idle then
        // runs whatever they posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The target is null because every field set this way is static; setAccessible lets private
     * fields be written.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private TestEnv() {
    }
}

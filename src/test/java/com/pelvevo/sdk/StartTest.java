/*
 * Robolectric tests for SDK start, the version check and update, broadcast-answered requests, user
 * queries, exit and an unreachable server. notifiers() registers init and exit notifiers before
 * each test, and they record into notes. The helpers log in through req_Now and store the user
 * with UserConfig as the login screen does, build a valid identity number for a birth date, and
 * wait for dialogs or started activities. A down server is simulated by pointing http.proxyPort at
 * a closed port.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.pelvevo.sdk.activity.PermissionsActivity;
import com.pelvevo.sdk.core.Config;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.user.SdkUser;
import com.pelvevo.sdk.user.UserConfig;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jufeng.SdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, version check, requests, user queries, exit; and a server that is down. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The broadcast action that Sdk.req and the other async calls answer on in
     * requestsAnswerOnTheirAction.
     */
    private static final String ACTION = "StartTest.answer";
    /**
     * This is a copy-on-write list because the notifiers may add from another thread while the
     * test reads it.
     */
    private final List<String> notes = new CopyOnWriteArrayList<String>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { notes.add("init"); }
            public void onFailed(String m, String t) { notes.add("init failed " + m); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { notes.add("exit"); }
            public void onFailed(String m, String t) { notes.add("exit failed " + m); }
        });
    }

    @Test
    public void startOpensTheSdkAndSaysStartApp() throws Exception {
        // APP_CONFIG is removed from the package's meta-data, so the start must leave
        // config_file_name null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("APP_CONFIG");
        Config.config_file_name = null;
        Activity game = TestEnv.startGame(true);
        assertNull("no APP_CONFIG meta-data", Config.config_file_name);
        assertEquals("[init]", notes.toString());
        Map<String, String> f = TestEnv.server.lastFields("start_app");
        assertEquals("1001 1 1 1.0 1.3.2 860000000000001", f.get("app_id") + " " + f.get("cid") + " " + f.get("pid")
                + " " + f.get("app_ver") + " " + f.get("ver") + " " + f.get("IMEI"));
        // secrect must be exactly 32 hexadecimal characters.
        assertTrue(f.get("secrect"), f.get("secrect").matches("[0-9A-Fa-f]{32}"));
        assertNotNull(f.get("mac"));
        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(service.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // The SDK both starts and binds its service.
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        assertTrue(new File(Sdk.sdk_root_path).isDirectory());

        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertFalse(screen.isFinishing());
        // new int[] holds zeros, which equal PERMISSION_GRANTED, so this answer reports every
        // permission granted and the screen finishes.
        screen.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertTrue(screen.isFinishing());
        shadowApp.grantPermissions(asked);
        assertTrue("all granted: nothing to ask",
                Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get().isFinishing());

        // the server's version equals the app's: the answer is read and no dialog shows
        TestEnv.await(() -> Config.apk_url != null);
        // Settling lets any dialog the answer would cause appear before the null check.
        TestEnv.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionCheck() throws Exception {
        TestEnv.server();
        // A second server reports version 2.0, newer than the app's, and keeps its files under
        // target/sdk-server.
        SdkServer newer = SdkServer.start(0, "2.0", new File("target/sdk-server"));
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(newer.port()));
        AlertDialog update;
        try {
            TestEnv.reset(); // the game's start as in TestEnv.startGame, which waits on the other server
            TestEnv.device(true);
            SdkAdapter.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
            update = dialogAfter(null);
            // Exactly one start_app request reached the newer server.
            assertEquals(1, newer.allFields("start_app").size());
            assertEquals("更新", update.getButton(BUTTON_POSITIVE).getText().toString());
            assertEquals("不更新", update.getButton(BUTTON_NEGATIVE).getText().toString());
            update.getButton(BUTTON_POSITIVE).performClick();
            Intent install = startedFromApp(Intent.ACTION_VIEW);
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals(new File(Sdk.sdk_root_path), apk.getParentFile());
            // The downloaded APK is saved in the SDK root, and its content proves it came from the
            // newer server.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("version 2.0"));
        } finally {
            System.setProperty("http.proxyPort", port);
            newer.stop();
        }

        Sdk.md5 = null; // an earlier start in this JVM read a signature
        TestEnv.startGame(false);
        // Waiting for a dialog other than the update dialog picks up the warning.
        AlertDialog warning = dialogAfter(update);
        assertEquals("非法应用，部分功能将被受限", shadowOf(warning).getMessage().toString());
        assertEquals(View.VISIBLE, warning.getButton(BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, warning.getButton(BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void requestsAnswerOnTheirAction() throws Exception {
        TestEnv.startGame(true);
        final List<String> answers = new CopyOnWriteArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { answers.add(i.getStringExtra("data")); }
        }, new IntentFilter(ACTION));
        final Sdk sdk = Sdk.getSdk();
        // nanoTime makes the username unique, so registration succeeds on every run.
        final String user = "{\"username\":\"req" + System.nanoTime() + "\",\"password\":\"pw\"}";

        sdk.req("user_register", user, ACTION);
        JSONObject reg = answer(answers);
        assertEquals("user_register", reg.getString("op"));
        int id = reg.getJSONObject("value").getJSONObject("data").getInt("userid");
        // try_login answers as user_login whatever op it is given, and with the same userid.
        sdk.try_login("any op", user, ACTION);
        JSONObject login = answer(answers);
        assertEquals("user_login", login.getString("op"));
        assertEquals(id, login.getJSONObject("value").getJSONObject("data").getInt("userid"));
        sdk.checkOrder("SN-none", "fee1", ACTION, 100);
        JSONObject order = answer(answers);
        // An unknown order number comes back with is_pay 0.
        assertEquals("SN-none 0", order.getString("order") + " " + order.getInt("is_pay"));
        sdk.pay_back("fee1", 100, ACTION, "gems", "60 gems");
        JSONObject back = answer(answers);
        assertEquals("fee1 100 0", back.getString("fee_id") + " " + back.getString("fee") + " " + back.getInt("is_pay"));

        final int written = TestEnv.server.allFields("write_db").size();
        sdk.sendStatistic("fee1", 100, "gems", "60 gems");
        // The statistic reaches the server asynchronously, so the test waits for the write_db
        // count to grow.
        TestEnv.await(() -> TestEnv.server.allFields("write_db").size() > written);
        assertTrue(TestEnv.server.lastFields("write_db").get("value").contains("fee1"));

        // req_Now answers at once; the age comes from the id card stored for the user
        id = loggedIn(sdk, "user_register", "{\"username\":\"age" + System.nanoTime() + "\",\"password\":\"pw\"}");
        // The age is 0 until an identity number is stored.
        assertEquals(0, Sdk.UserAge());
        assertEquals(0, setIdCard(sdk, id, LocalDate.now().minusYears(30).minusMonths(6)));
        assertEquals(30, Sdk.UserAge());
        setIdCard(sdk, id, LocalDate.now().minusYears(20).plusDays(3));
        // Ages are counted in whole years, so a 20th birthday still three days away gives 19.
        assertEquals("the birthday is three days ahead", 19, Sdk.UserAge());
        setIdCard(sdk, id, LocalDate.now().minusYears(20));
        assertEquals("the birthday is today", 20, Sdk.UserAge());
    }

    @Test
    public void userQueries() throws Exception {
        TestEnv.startGame(true);
        Sdk sdk = Sdk.getSdk();
        // Before any login, the queries report false, false, 0 and an empty name.
        assertEquals("false false 0 ", sdk.isLogined() + " " + sdk.isVisitor() + " " + sdk.getUserId() + " " + sdk.getUserName());
        int id = loggedIn(sdk, "visitor_login", "{}");
        assertEquals("true true " + id + " 游客" + id,
                sdk.isLogined() + " " + sdk.isVisitor() + " " + sdk.getUserId() + " " + sdk.getUserName());
        put(id, "13800138000", true);
        // A visitor whose stored name is a phone number gets that number back as the user name.
        assertEquals("a visitor named by a phone number", "13800138000", sdk.getUserName());
        put(id, "player", false);
        assertEquals("player", sdk.getUserName());
        assertEquals(id, sdk.getUser()._id);
    }

    @Test
    public void exitSaysQuitAndUnbinds() throws Exception {
        Activity game = TestEnv.startGame(true);
        final int quits = TestEnv.server.allFields("quit_app").size();
        SdkAdapter.getInstance().exit(game);
        // Exit drops the Sdk instance, reports exit to the notifier and unbinds the service. The
        // quit_app request arrives asynchronously.
        assertNull(Sdk.getSdk());
        assertEquals("[init, exit]", notes.toString());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        TestEnv.await(() -> TestEnv.server.allFields("quit_app").size() > quits);
    }

    @Test
    public void serverDownGivesEmptyAnswers() throws Exception {
        TestEnv.startGame(true);
        Sdk sdk = Sdk.getSdk();
        int id = loggedIn(sdk, "user_register", "{\"username\":\"down" + System.nanoTime() + "\",\"password\":\"pw\"}");
        setIdCard(sdk, id, LocalDate.now().minusYears(30));
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        // The property is set before the port is closed. The port stays free either way, so
        // requests are refused.
        closed.close();
        try {
            // req_Now returns an empty string when the server cannot be reached.
            assertEquals("", sdk.req_Now("user_fcminfo", "{\"userid\":" + id + "}"));
            // The age falls back to 0, even though the identity number was stored above.
            assertEquals(0, Sdk.UserAge());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The next answer broadcast on ACTION, unwrapped from {"data": answer}. */
    private static JSONObject answer(List<String> answers) throws Exception {
        TestEnv.await(() -> !answers.isEmpty());
        // The oldest answer is removed, so each call consumes exactly one broadcast.
        return new JSONObject(answers.remove(0)).getJSONObject("data");
    }

    /** Logs in through req_Now and stores the user as the login screen does; returns the user id. */
    private int loggedIn(Sdk sdk, String op, String value) throws Exception {
        JSONObject data = new JSONObject(sdk.req_Now(op, value)).getJSONObject("value").getJSONObject("data");
        put(data.getInt("userid"), data.getString("username"), data.getInt("isVisitor") == 1);
        return data.getInt("userid");
    }

    private void put(int id, String name, boolean visitor) {
        SdkUser u = new SdkUser();
        u._id = id;
        u.name = name;
        u.isLogin = true;
        u.isVisitor = visitor;
        // The user is stored as logged in, which the Sdk user queries read.
        new UserConfig(app).putUser(u);
    }

    /** Stores a valid id card of someone born on the given day; returns the server's code. */
    private static int setIdCard(Sdk sdk, int id, LocalDate born) throws Exception {
        // The number is built from area code 110105, the birth date as yyyyMMdd and sequence 001.
        String card = "110105" + born.format(DateTimeFormatter.BASIC_ISO_DATE) + "001";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * w[i];
        }
        // The check digit indexes "10X98765432" by the weighted sum mod 11. For a birth date of
        // 1949-12-31, the sum is 165, 165 % 11 is 0, and the digit is 1.
        card += "10X98765432".charAt(sum % 11);
        String re = sdk.req_Now("set_user_fcminfo",
                new JSONObject().put("userid", id).put("realname", "Li Lei").put("idcard", card).toString());
        // The server's code is 0 when the identity number is accepted.
        return new JSONObject(re).getJSONObject("value").getJSONObject("data").getInt("code");
    }

    private static AlertDialog dialogAfter(AlertDialog before) throws Exception {
        // Compares by identity, so passing null waits for any dialog and passing a dialog waits
        // for a newer one.
        TestEnv.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent startedFromApp(String action) throws Exception {
        final Intent[] found = {null};
        TestEnv.await(() -> {
            // Drains started activities inside each retry and stops at the first intent with the
            // action. Non-matching intents are discarded.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = action.equals(i.getAction()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}

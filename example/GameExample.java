/*
 * The example game: it does the host framework's part only. It sets the host's notifiers to print
 * what they receive, then starts the channel (SdkAdapter.init), logs in through the login screen,
 * pays, logs out and exits, against the stand-in server (see README). Robolectric is the Android
 * device here: the example also plays the device (a signed install with a phone id) and the
 * person who types on the SDK's screens.
 */

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.pelvevo.sdk.Sdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jufeng.PayAdapter;
import com.quicksdk.apiadapter.jufeng.SdkAdapter;
import com.quicksdk.apiadapter.jufeng.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Holds the message of the latest say call. The polling loops read it on the test thread, and
 * volatile makes a write from any other thread visible to them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private volatile String last = "";

    /**
     * Prints with a [game] prefix and records the message, so a loop can wait for a prefix such as
     * "login on" or "pay on".
     */
    private void say(String s) {
        System.out.println("[game] " + s);
        last = s;
    }

    @Test
    public void play() throws Exception {
        // All five notifiers are set before SdkAdapter.init below, so every callback from init
        // onward reaches one that prints through say.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { say("init onSuccess"); }
                    public void onFailed(String m, String t) { say("init onFailed " + m); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo u) { say("login onSuccess uid=" + u.getUID() + " name=" + u.getUserName()); }
                    public void onCancel() { say("login onCancel"); }
                    public void onFailed(String m, String t) { say("login onFailed " + m); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrder, String cpOrder, String extras) { say("pay onSuccess order=" + cpOrder); }
                    public void onCancel(String cpOrder) { say("pay onCancel order=" + cpOrder); }
                    public void onFailed(String cpOrder, String m, String t) { say("pay onFailed order=" + cpOrder + " " + m); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { say("logout onSuccess"); }
                    public void onFailed(String m, String t) { say("logout onFailed " + m); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { say("exit onSuccess"); }
                    public void onFailed(String m, String t) { say("exit onFailed " + m); }
                });

        // the device: a signed install with a phone id
        Application app = RuntimeEnvironment.getApplication();
        // Gives the installed package one signature, so code that reads the signing certificate
        // finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // The shadowed TelephonyManager now reports this device id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

        // setup drives a plain activity through create, start and resume; this activity is passed
        // to every SDK call below.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAdapter.getInstance().init(game);
        // Init finishes on other threads, so this polls up to 100 idle steps, at least ten seconds
        // of sleep, until Sdk.getSdk() returns an instance. If it never does, the next line prints
        // false and the run goes on.
        for (int i = 0; i < 100 && Sdk.getSdk() == null; i++) {
            idle();
        }
        say("sdk started: " + (Sdk.getSdk() != null));

        UserAdapter.getInstance().login(game);
        // The login call starts the login screen from the game activity, and next takes that
        // intent off the activity's shadow.
        Intent screen = next(game);
        say("login screen opened: " + screen.getComponent().getClassName());
        // The screen is built from the captured intent, so it runs with the same extras the SDK
        // gave it.
        Activity login = Robolectric.buildActivity(activityClass(screen), screen).setup().get();
        // The name ends with the clock's last five digits, e.g. 1712345678901 % 100000 = 78901
        // gives player78901, so two runs register the same name only when they fall a multiple of
        // 100 seconds apart.
        String name = "player" + System.currentTimeMillis() % 100000;
        type(login, "username", name);
        type(login, "userpass", "pw1");
        // Register comes first: LoginActivity keeps the screen open after a registration, so the
        // login click that follows sends the same typed fields.
        click(login, "button_goregist");
        click(login, "button_login");
        // Waits up to 100 idle steps for any login notifier message: success, cancel or failure.
        for (int i = 0; i < 100 && !last.startsWith("login on"); i++) {
            idle();
        }

        // The cp order id comes from the clock, so each run sends a new one; goods name,
        // description and amount go in as written.
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp" + System.currentTimeMillis());
        order.setGoodsName("60 gems");
        order.setGoodsDesc("60 gems");
        order.setAmount(600);
        // The service starts the pay screen from the application context with
        // FLAG_ACTIVITY_NEW_TASK, not from the game activity, so the loop below reads the
        // application's shadow.
        PayAdapter.getInstance().pay(game, order, new GameRoleInfo());
        Intent web = null;
        for (int i = 0; i < 100 && web == null; i++) {
            idle();
            web = shadowOf(app).getNextStartedActivity();
        }
        // The url extra is the one the server's pay answer supplied.
        say("pay screen: " + web.getStringExtra("url"));
        ActivityController<? extends Activity> webScreen = Robolectric.buildActivity(activityClass(web), web).setup();
        // WebActivity, given a url extra, starts the H5 pay screen for result inside onCreate;
        // next catches that intent.
        Intent h5 = next(webScreen.get());
        ActivityController<? extends Activity> wx = Robolectric.buildActivity(activityClass(h5), h5).setup();
        // the player leaves for WeChat and comes back without paying
        wx.pause().resume();
        // Waits up to 100 idle steps for the H5 screen to finish itself after the return.
        for (int i = 0; i < 100 && !wx.get().isFinishing(); i++) {
            idle();
        }
        // Robolectric does not deliver activity results on its own. This hands the finished
        // screen's result code to WebActivity, whose onActivityResult broadcasts it as the pay
        // result and finishes.
        shadowOf(webScreen.get()).receiveResult(h5, shadowOf(wx.get()).getResultCode(), null);
        // Waits up to 50 idle steps for any pay notifier message.
        for (int i = 0; i < 50 && !last.startsWith("pay on"); i++) {
            idle();
        }

        UserAdapter.getInstance().logout(game);
        SdkAdapter.getInstance().exit(game);
        // One idle step lets main-looper work from logout and exit run before the test ends.
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component. Class.forName yields Class<?>, hence
        // the unchecked cast.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Polls the activity's started intents for up to 100 idle steps and returns null if none
     * appears. getNextStartedActivity removes the intent it returns, so each call yields the next
     * one.
     */
    private static Intent next(Activity activity) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Resolves the view id by name at run time, the way the SDK's own screens find their views,
     * and casts the view to EditText.
     */
    private static void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
    }

    /**
     * After the click, ten idle steps (about a second) give worker threads and broadcasts time to
     * land.
     */
    private static void click(Activity a, String id) throws Exception {
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /**
     * Runs every due main-looper task, then sleeps 100 ms so worker threads progress. The loops
     * count these steps, so 100 steps wait at least ten seconds.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}

/*
 * Robolectric tests of the bridge that WebActivity gives its page under the name "JavaScript".
 * bridge logs a user in, opens a WebActivity on a user-centre page and takes the interface from
 * the shadow WebView. The tests check signed requests against TestEnv.server, clipboard copies
 * with their toasts, and the customer-service alert. They also check broadcasts to a companion
 * app, reading SDK static fields by name, and the app-state flag. A last test covers MyAlert with
 * one or two buttons.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pelvevo.sdk.activity.WebActivity;
import com.pelvevo.sdk.view.MyAlert;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.pelvevo.sdk.FloatTest.v;
import static com.pelvevo.sdk.UserCentreTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Holds the WebActivity from the last bridge call; the tests use it for its clipboard and its
     * application.
     */
    private Activity page;

    /** The bridge as a user-centre page gets it, a user logged in. */
    private JavaScript bridge() throws Exception {
        FloatTest.login(TestEnv.startGame(true));
        Intent intent = new Intent().putExtra("load", "http://www.sdk.example/sy/temporary_sdk_app/vip.html");
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return (JavaScript) shadowOf((WebView) v(page, "webview")).getJavascriptInterface("JavaScript");
    }

    private static View in(AlertDialog dialog, String id) {
        return v(dialog.getWindow().getDecorView(), id);
    }

    @Test
    public void signedRequestsReachTheServer() throws Exception {
        JavaScript js = bridge();
        // The reply to the get_user_info request parses as JSON and names the logged-in user's id.
        JSONObject info = new JSONObject(js.HttpPost(js.JsonPar("get_user_info")));
        assertEquals(UserInfo.USERID, info.getString("userid"));
        assertEquals(0, new JSONObject(js.HttpGet(js.JsonPar("get_sign_info"))).getInt("signed"));
        assertEquals("share", new JSONObject(js.DT_Post("share", "game=1")).getString("action"));
        // The body given to DT_Post reaches the server's dtapi endpoint unchanged.
        assertEquals("game=1", TestEnv.server.lastFields("dtapi").get("body"));
    }

    @Test
    public void toastsCopiesAndTheQqAlert() throws Exception {
        JavaScript js = bridge();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The spaces around the code are trimmed before it is copied and shown in the toast.
        js.CopyClipBoard(" GIFT-1 ");
        assertEquals("GIFT-1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功复制礼包码:GIFT-1", ShadowToast.getTextOfLatestToast());

        js.AlertCopyQQ();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(text(in(alert, "net1798_alert_cont")).contains("客服QQ：4000000000"));
        assertEquals("复制客服QQ", text(in(alert, "net1798_alert_btn")));
        // The alert's single button both closes it and copies the number, with its own toast.
        in(alert, "net1798_alert_btn").performClick();
        assertFalse(alert.isShowing());
        assertEquals("4000000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服QQ复制成功:4000000000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companionAppBroadcasts() throws Exception {
        JavaScript js = bridge();
        js.SendBroder("open", "42");
        List<Intent> sent = shadowOf(page.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        // The action, type and data are joined with spaces so one comparison checks all three.
        assertEquals("com.pelvevo.q5w.game.app.receiver.SdkBroadcast open 42", last.getAction() + " " + last.getStringExtra("type") + " " + last.getStringExtra("data"));

        assertEquals(UserInfo.USERID, js.GetSdkStaticValue("com.pelvevo.sdk.UserInfo", "USERID"));
        // channelId is private, so the lookup answers "undefine" instead of its value.
        assertEquals("a private field", "undefine", js.GetSdkStaticValue("com.pelvevo.sdk.Sdk", "channelId"));
        assertFalse(js.GetAppState());
        // The flag turns true once this listen broadcast is delivered, and settle lets the
        // delivery run.
        page.sendBroadcast(new Intent("com.pelvevo.sdk.broadcast.ListenAppBroadcast"));
        TestEnv.settle();
        assertTrue(js.GetAppState());
    }

    @Test
    public void myAlertWithOneOrTwoButtons() throws Exception {
        TestEnv.reset();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        MyAlert.init(screen, "net1798_alert_err", "text", "Close", "Go", x -> clicked.add("close"), x -> clicked.add("go"));
        AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("text Close Go", text(in(two, "net1798_alert_cont")) + " " + text(in(two, "net1798_alert_positive")) + " " + text(in(two, "net1798_alert_engative")));
        // engative is the second, "Go", button; clicking it closes the dialog and runs only the
        // second listener.
        in(two, "net1798_alert_engative").performClick();
        assertFalse(two.isShowing());
        assertEquals("[go]", clicked.toString());

        // With a null first listener, the positive button is left out and the remaining button is
        // centred.
        MyAlert.init(screen, "net1798_alert_err", "text", "Close", "OK", null, x -> clicked.add("ok"));
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(one.isShowing());
        assertNull(in(one, "net1798_alert_positive"));
        View ok = in(one, "net1798_alert_engative");
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ok.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        ok.performClick();
        // The one-button click runs its own listener, so "ok" follows the earlier "go".
        assertEquals("[go, ok]", clicked.toString());
    }
}

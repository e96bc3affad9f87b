/*
 * Robolectric tests for payment. An order goes through PayAdapter.pay to the test server, which
 * records it, and the SDK then starts WebActivity from the application context. leavePayPage
 * drives WebActivity into WxPlayWebView and back, then feeds the page's result code to the pay
 * screen, so the PayNotifier set by listen writes the outcome into the shared heard field.
 * serverDown moves the http.proxyPort system property to make server calls fail or work again.
 * wxpayPlugin calls wxpay_Plugin.execute directly with Cordova CallbackContexts. listen must run
 * before pay, and every wait on heard needs it cleared first.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.pelvevo.sdk.activity.WebActivity;
import com.pelvevo.sdk.cordova.CallbackContext;
import com.pelvevo.sdk.cordova.PluginResult;
import com.pelvevo.sdk.plugin.WxPlayWebView;
import com.pelvevo.sdk.plugin.wxpay_Plugin;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jufeng.PayAdapter;
import com.quicksdk.apiadapter.jufeng.SdkAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pay (the host's pay entry and JavaScript.Pay), the WeChat H5 page and the Cordova plugin. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Written by the notifier callbacks and polled by the await loops. It is volatile so a write
     * from another thread is seen. The empty string means no callback has arrived yet.
     */
    private static volatile String heard = "";
    private final Application app = RuntimeEnvironment.getApplication();

    private void listen() {
        // This replaces any notifier already set on the QuickSDK singleton. Each callback
        // overwrites heard with a tag and the cp order. For example, onFailed("cp1", "pay error
        // unknown", …) gives "failed cp1 pay error unknown".
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrder, String cpOrder, String extras) { heard = "success " + cpOrder; }
            public void onCancel(String cpOrder) { heard = "cancel " + cpOrder; }
            public void onFailed(String cpOrder, String m, String t) { heard = "failed " + cpOrder + " " + m; }
        });
    }

    /** The host's pay entry; returns the pay screen the service opens from the application context. */
    private Intent pay(Activity game, String cpOrder, int amount) throws Exception {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrder);
        order.setGoodsName("gems");
        order.setGoodsDesc("gems");
        order.setAmount(amount);
        // This is cleared before the call so a later wait on !heard.isEmpty() only sees this
        // order's callback.
        heard = "";
        PayAdapter.getInstance().pay(game, order, new GameRoleInfo());
        return nextScreen();
    }

    /** The next pay screen started from the application context, other screens skipped; null when none. */
    private Intent payScreen() {
        // Each getNextStartedActivity call consumes an intent, so the other screens skipped here
        // are lost to later callers.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && WebActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private Intent nextScreen() throws Exception {
        // This is a one-slot array because the anonymous Callable can only capture final locals.
        // await retries the call until payScreen finds a pay screen.
        final Intent[] next = new Intent[1];
        TestEnv.await(new Callable<Boolean>() {
            public Boolean call() { return (next[0] = payScreen()) != null; }
        });
        return next[0];
    }

    private static Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = TestEnv.server.orders();
        // This throws IndexOutOfBoundsException when the server has recorded no order.
        return orders.get(orders.size() - 1);
    }

    /** The pay screen opens the WeChat page; the player leaves for WeChat and comes back, or presses Back. Returns its result code. */
    private int leavePayPage(Intent web, boolean viaWeChat) throws Exception {
        Activity screen = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        // Setting up the pay screen must at once start the WeChat page with the same url.
        assertEquals(WxPlayWebView.class.getName(), h5.getComponent().getClassName());
        assertEquals(web.getStringExtra("url"), h5.getStringExtra("url"));
        ActivityController<WxPlayWebView> page = Robolectric.buildActivity(WxPlayWebView.class, h5).setup();
        if (viaWeChat) {
            // Pause then resume stands for the player switching to WeChat and coming back.
            page.pause().resume();
        } else {
            page.get().onBackPressed();
        }
        final Activity wx = page.get();
        TestEnv.await(new Callable<Boolean>() {
            public Boolean call() { return wx.isFinishing(); }
        });
        // Hands the page's result code to the pay screen as its activity result, with no data. The
        // pay screen's verdict therefore rests on the code alone.
        shadowOf(screen).receiveResult(h5, shadowOf(wx).getResultCode(), null);
        TestEnv.await(new Callable<Boolean>() {
            public Boolean call() { return !heard.isEmpty(); }
        });
        // The tests expect -1 for an unpaid order, 0 for a paid one, -2 when the server is down,
        // and -3 after TestEnv.reset.
        return shadowOf(wx).getResultCode();
    }

    @Test
    public void payReachesHost() throws Exception {
        Activity game = TestEnv.startGame(true);
        LoginTest.listen();
        String uid = LoginTest.visitor(game);
        listen();
        Intent web = pay(game, "cp1", 600);
        Map<String, Object> order = lastOrder();
        assertEquals(600, order.get("fee"));
        assertEquals(uid, order.get("userid"));
        assertEquals(false, order.get("paid"));
        // The order's sn must travel in the page url, which is how the page refers to the order.
        assertTrue(web.getStringExtra("url").contains((String) order.get("sn")));
        assertEquals(SdkAdapter.USER_ACTION, web.getStringExtra("action"));
        assertEquals(-1, leavePayPage(web, true));
        assertEquals("failed cp1 pay error unknown", heard);
        web = pay(game, "cp5", 600);
        assertEquals("Back on the pay page", -1, leavePayPage(web, false));
        assertEquals("failed cp5 pay error unknown", heard);

        web = pay(game, "cp2", 600);
        // Marking the order paid before leaving turns the result into 0 and the notice into
        // success.
        TestEnv.server.markPaid((String) lastOrder().get("sn"));
        assertEquals(0, leavePayPage(web, true));
        assertEquals("success cp2", heard);

        // The JavaScript entry makes an order the same way, but tags the screen with REQ_ACTION
        // instead of USER_ACTION.
        JavaScript.get().Pay(100);
        web = nextScreen();
        assertEquals(100, lastOrder().get("fee"));
        assertEquals(uid, lastOrder().get("userid"));
        assertEquals(JavaScript.REQ_ACTION, web.getStringExtra("action"));
    }

    /** The server goes down (true: the proxy points at a closed port) or comes back. */
    private static void serverDown(boolean down) throws Exception {
        String port = String.valueOf(TestEnv.server.port());
        if (down) {
            // Binding port 0 gets a free port, and closing it leaves a port with nothing
            // listening, so connections are refused.
            ServerSocket closed = new ServerSocket(0);
            closed.close();
            port = String.valueOf(closed.getLocalPort());
        }
        // Only the proxy port changes, so passing false points requests back at the test server.
        System.setProperty("http.proxyPort", port);
    }

    @Test
    public void payErrors() throws Exception {
        Activity game = TestEnv.startGame(true);
        listen();
        // This is counted before the failed call so the test can prove that no order reached the
        // server.
        int orders = TestEnv.server.orders().size();
        serverDown(true);
        try {
            OrderInfo order = new OrderInfo();
            order.setCpOrderID("cp3");
            order.setAmount(600);
            heard = "";
            PayAdapter.getInstance().pay(game, order, new GameRoleInfo());
            TestEnv.await(new Callable<Boolean>() {
                public Boolean call() { return !heard.isEmpty(); }
            });
        } finally {
            // This runs in finally so a failed await cannot leave later tests with the server
            // unreachable.
            serverDown(false);
        }
        assertEquals("failed cp3 pay error", heard);
        assertNull(payScreen());
        assertEquals(orders, TestEnv.server.orders().size());

        Intent web = pay(game, "cp4", 600);
        serverDown(true);
        try {
            // The pay intent from a live server is reused while the server is down, so only the
            // page's status check fails.
            assertEquals(-2, leavePayPage(web, true));
        } finally {
            serverDown(false);
        }
        assertEquals("failed cp4 pay error", heard);

        TestEnv.reset();
        heard = "";
        // The same intent is replayed after TestEnv.reset. The tests expect code -3 and the
        // "unknown" failure text.
        assertEquals(-3, leavePayPage(web, true));
        assertEquals("failed cp4 pay error unknown", heard);
    }

    @Test
    public void wxpayPlugin() throws Exception {
        TestEnv.server();
        wxpay_Plugin plugin = new wxpay_Plugin();
        plugin.webView = new WebView(app);
        CallbackContext loop = new CallbackContext();
        assertTrue(plugin.execute("loop", new JSONArray(), loop));
        assertEquals("{\"ret\":0}", loop.getResult().getMessage());

        // This is cleared so the assertion below sees the request made by this pay call and not an
        // earlier one.
        WXAPIFactory.lastReq = null;
        CallbackContext pay = new CallbackContext();
        assertTrue(plugin.execute("pay", new JSONArray("[{\"data\":\"600\"}]"), pay));
        TestEnv.await(new Callable<Boolean>() {
            public Boolean call() { return pay.getResult() != null; }
        });
        assertEquals("over https", TestEnv.server.lastPrepayId(), WXAPIFactory.lastReq.prepayId);
        assertEquals("no WeChat app", PluginResult.Status.ERROR, pay.getResult().getStatus());

        CallbackContext bad = new CallbackContext();
        // With no argument object, execute returns false and reports an error. The unknown "share"
        // action below returns true and leaves no result.
        assertFalse(plugin.execute("pay", new JSONArray(), bad));
        assertEquals(PluginResult.Status.ERROR, bad.getResult().getStatus());
        CallbackContext other = new CallbackContext();
        assertTrue(plugin.execute("share", new JSONArray(), other));
        assertNull(other.getResult());
    }
}

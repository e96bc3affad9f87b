/*
 * Robolectric tests of the login screen, driven as a host would drive it. listen installs host
 * notifiers that record the last callback in heard. loginScreen opens the LoginActivity that
 * UserAdapter.login starts, and click waits for a toast or for the screen to finish. The tests
 * cover registering then logging in, refused registrations and logins that keep the screen open,
 * and two visitor logins that give the same uid. A last check is that logout ends the session,
 * hides the float icon and fails the token check.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelvevo.sdk.activity.LoginActivity;
import com.pelvevo.sdk.core.service;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jufeng.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, logout and checkToken, as the host drives them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** What the host's login and logout notifiers heard last. */
    static volatile String heard = "";

    static void listen() {
        // Cleared so that a test reads only the callbacks that come after this point.
        heard = "";
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // The uid and name are separated by spaces, which visitor relies on when it splits the
            // text.
            public void onSuccess(UserInfo u) { heard = "login " + u.getUID() + " " + u.getUserName(); }
            public void onCancel() { heard = "cancel"; }
            public void onFailed(String m, String t) { heard = "failed " + m; }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { heard = "logout"; }
            public void onFailed(String m, String t) { heard = "logout failed " + m; }
        });
    }

    /** The login screen the host opens with UserAdapter.login. */
    static Activity loginScreen(Activity game) {
        UserAdapter.getInstance().login(game);
        // Unlike FloatTest.login, this requires the login screen to be the first activity started.
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    static void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
    }

    /** Clicks, then waits until the screen answers: a toast, or it finishes. */
    static void click(final Activity a, String id) throws Exception {
        // Both are cleared so that the wait and the later asserts see only this click's answer.
        heard = "";
        ShadowToast.reset();
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        // The screen answers off the test thread, so this polls until a toast shows or the screen
        // finishes.
        TestEnv.await(new Callable<Boolean>() {
            public Boolean call() { return ShadowToast.getTextOfLatestToast() != null || a.isFinishing(); }
        });
        // Settling lets pending work, such as notifier calls, land before the caller reads heard.
        TestEnv.settle();
    }

    /** Logs in as the device's visitor through the login screen; returns the host's uid. */
    static String visitor(Activity game) throws Exception {
        Activity screen = loginScreen(game);
        // more_login is the visitor button on this screen.
        click(screen, "more_login");
        assertTrue(heard, heard.startsWith("login "));
        assertTrue(screen.isFinishing());
        // The uid is the second word of "login <uid> <name>".
        return heard.split(" ")[1];
    }

    @Test
    public void registerThenLogin() throws Exception {
        Activity game = TestEnv.startGame(true);
        listen();
        String name = "alice" + System.nanoTime();
        Activity screen = loginScreen(game);
        type(screen, "username", name);
        type(screen, "userpass", "pw1");
        click(screen, "button_goregist");
        // Registering only shows a toast: the host hears nothing and the screen stays open.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard);
        assertFalse(screen.isFinishing());
        click(screen, "button_login");
        Sdk sdk = Sdk.getSdk();
        assertEquals("login " + sdk.getUserId() + " " + name, heard);
        assertTrue(sdk.getUserId() > 0 && sdk.isLogined() && !sdk.isVisitor());
        assertEquals(name, sdk.getUserName());
        assertTrue(screen.isFinishing());
        assertTrue(service.isShowFloat);
        assertTrue(com.pelvevo.sdk.UserInfo.checkToken());
    }

    @Test
    public void refusedLoginsStayOnScreen() throws Exception {
        Activity game = TestEnv.startGame(true);
        listen();
        String name = "bob" + System.nanoTime();
        Activity screen = loginScreen(game);
        type(screen, "username", name);
        type(screen, "userpass", "pw1");
        click(screen, "button_goregist");
        // A second registration of the same name is refused.
        click(screen, "button_goregist");
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        // Each row holds a name, a password and the expected toast: a wrong password, then each
        // field left empty.
        String[][] tries = {{name, "wrong", "用户名或密码错误"}, {"", "pw1", "用户名或密码不能为空"}, {name, "", "用户名或密码不能为空"}};
        for (String[] t : tries) {
            type(screen, "username", t[0]);
            type(screen, "userpass", t[1]);
            click(screen, "button_login");
            // Every refusal reaches the host with the same failure message, whatever the toast
            // says.
            assertEquals("failed 登录失败", heard);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        assertFalse(Sdk.getSdk().isLogined());
    }

    @Test
    public void visitorTwiceThenLogout() throws Exception {
        Activity game = TestEnv.startGame(true);
        listen();
        TestEnv.reset();
        String uid = visitor(game);
        assertNotNull("the login screen makes the Sdk when there is none", Sdk.getSdk());
        // A second visitor login on the same device gets the same uid.
        assertEquals(uid, visitor(game));
        Sdk sdk = Sdk.getSdk();
        assertTrue(sdk.isVisitor());
        assertEquals("游客" + uid, sdk.getUserName());
        assertTrue(com.pelvevo.sdk.UserInfo.checkToken());
        // Showing any activity brings up the float icon while a user is logged in.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(service.mFloatView.isShow());

        // Logout tells the host, ends the session, hides the icon and makes checkToken fail.
        UserAdapter.getInstance().logout(game);
        assertEquals("logout", heard);
        assertFalse(sdk.isLogined());
        assertFalse(service.mFloatView.isShow());
        assertFalse(com.pelvevo.sdk.UserInfo.checkToken());
    }
}

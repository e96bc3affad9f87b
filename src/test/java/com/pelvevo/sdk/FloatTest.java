/*
 * Robolectric test of the floating icon that a logged-in player sees. login calls the host's
 * UserAdapter.login and opens the LoginActivity it started. It registers a fresh name, logs in and
 * waits until UserInfo.USER holds that name. The test finds the MoveView among the shadow window
 * manager's views and drags it to check that it follows the finger and snaps to the nearer edge.
 * It then taps the icon to open FloatActivity, and pauses the screen to hide it. The v helpers
 * find views by their resource name.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.pelvevo.sdk.activity.FloatActivity;
import com.pelvevo.sdk.activity.LoginActivity;
import com.pelvevo.sdk.core.FloatServer;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.view.MoveView;
import com.quicksdk.apiadapter.jufeng.UserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /** Registers a new user and logs in on the SDK's login screen; returns the name. */
    static String login(Activity game) throws Exception {
        UserAdapter.getInstance().login(game);
        Intent intent = null;
        // Keeps the last LoginActivity intent among everything started, skipping other activities
        // the login may have launched.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            intent = LoginActivity.class.getName().equals(i.getComponent().getClassName()) ? i : intent;
        }
        Activity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The name uses the last nine digits of the clock, so repeated runs don't collide with a
        // name that already exists.
        final String name = "u" + System.nanoTime() % 1000000000L;
        UserCentreTest.type(v(screen, "username"), name);
        UserCentreTest.type(v(screen, "userpass"), "pw");
        v(screen, "button_goregist").performClick();
        UserCentreTest.toast("注册成功");
        v(screen, "button_login").performClick();
        // The login answers asynchronously, so the wait covers both the stored name and the screen
        // finishing.
        TestEnv.await(() -> UserInfo.USER.equals(name) && screen.isFinishing());
        return name;
    }

    static View v(Activity a, String id) {
        return v(a.getWindow().getDecorView(), id);
    }

    static View v(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static List<View> views(Activity a) {
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event carries the current uptime, so a sleep between events lengthens the press.
        view.dispatchTouchEvent(obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, ACTION_DOWN, 10, 10);
        touch(view, ACTION_UP, 10, 10);
    }

    @Test
    public void iconShowsWhileLoggedInDragsSnapsAndOpensTheUserCentre() throws Exception {
        Activity game = TestEnv.startGame(true);
        login(game);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FloatServer floatServer = service.mFloatView;
        assertTrue(floatServer.isShow());
        MoveView icon = null;
        for (View view : views(screen.get())) {
            icon = view instanceof MoveView ? (MoveView) view : icon;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) icon.getLayoutParams();
        int width = icon.getResources().getDisplayMetrics().widthPixels;

        // a slow drag follows the finger, then snaps to the nearer edge and opens nothing
        touch(icon, ACTION_DOWN, 10, 10);
        // The finger moves width/2 across and 100 down from its down point, and the icon's window
        // follows by the same offset.
        touch(icon, ACTION_MOVE, width / 2 + 10, 110);
        assertEquals(width / 2, params.x);
        assertEquals(100, params.y);
        // Waiting 350 ms makes the press long enough that its release is treated as a drag and not
        // a tap.
        Thread.sleep(350);
        touch(icon, ACTION_UP, width * 3 / 4, 110);
        // Released past the middle, at 3/4 of the width, the icon snaps right so its right edge
        // meets the screen's.
        assertEquals(width - icon.getWidth(), params.x);
        assertEquals(100, params.y);
        touch(icon, ACTION_DOWN, 10, 10);
        Thread.sleep(350);
        // Released at a quarter of the width, it snaps to x = 0 and keeps the finger's 200 px
        // vertical offset.
        touch(icon, ACTION_UP, width / 4, 210);
        assertEquals(0, params.x);
        assertEquals(200, params.y);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // a tap opens the user centre, unless it is showing already
        tap(icon);
        Intent centre = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), centre.getComponent().getClassName());
        // Creating FloatActivity marks the centre as showing, so the next tap must start nothing.
        Robolectric.buildActivity(FloatActivity.class, centre).create();
        tap(icon);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Pausing the game's screen hides the icon and removes it from the window manager.
        screen.pause();
        assertFalse(floatServer.isShow());
        assertFalse(views(screen.get()).contains(icon));
    }
}

package com.pelvevo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.pelvevo.sdk.activity.LoginActivity;
import com.pelvevo.sdk.activity.PermissionsActivity;
import com.pelvevo.sdk.core.Config;
import com.pelvevo.sdk.core.service;
import com.quicksdk.apiadapter.jufeng.UserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void smoke() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = TestEnv.startGame(true);
        Map<String, String> f = TestEnv.server.lastFields("start_app");
        System.out.println(f);
        assertEquals(PermissionsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        UserAdapter.getInstance().login(game);
        Intent i = shadowOf(game).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        System.out.println("login " + login);
        System.out.println("checkToken " + UserInfo.checkToken());
    }
}

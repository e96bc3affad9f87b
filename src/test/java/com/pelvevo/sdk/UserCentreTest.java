/*
 * Robolectric tests for the user centre and the screens it opens (settings, phone binding, real
 * name), run against the local SdkServer. centre() starts and logs in the game once per test
 * instance. It then builds a fresh FloatActivity and waits until its ID field shows the logged-in
 * user, so every check starts from server data. Helpers find views by id suffix, type text, wait
 * for a given toast and follow the next started activity. The tests check both what the screens
 * and toasts show and what the server recorded: sign-in, nick, avatar and SMS codes.
 */
package com.pelvevo.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvevo.sdk.activity.BindNameActivity;
import com.pelvevo.sdk.activity.ChangePhoneActivity;
import com.pelvevo.sdk.activity.FloatActivity;
import com.pelvevo.sdk.activity.SettingActivity;
import com.pelvevo.sdk.activity.WebActivity;
import com.pelvevo.sdk.view.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.pelvevo.sdk.FloatTest.v;
import static com.pelvevo.sdk.TestEnv.await;
import static com.pelvevo.sdk.TestEnv.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts the game once and
     * later centre() calls reuse it.
     */
    private Activity game;

    /** The user centre of a new user, once it shows the server's data. */
    private FloatActivity centre() throws Exception {
        if (game == null) {
            game = TestEnv.startGame(true);
            FloatTest.login(game);
        }
        // Each call builds a new FloatActivity, so it shows the server's current data, such as
        // points earned by an earlier sign-in.
        FloatActivity centre = Robolectric.buildActivity(FloatActivity.class, new Intent(game, FloatActivity.class)).setup().get();
        await(() -> text(d(centre, "id")).equals("ID:" + UserInfo.USERID));
        return centre;
    }

    /**
     * Detail views share the id prefix net1798_float_detail_, so "name" finds
     * net1798_float_detail_name.
     */
    private static View d(Activity centre, String id) {
        return v(centre, "net1798_float_detail_" + id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * setText still passes through the view's InputFilters, which the nick test relies on to have
     * an over-long name refused.
     */
    static void type(View field, String s) {
        ((TextView) field).setText(s);
    }

    /**
     * Only the latest toast is compared, so a repeated text must be preceded by
     * ShadowToast.reset() or the wait ends at once.
     */
    static void toast(String s) throws Exception {
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private SettingActivity settings() throws Exception {
        FloatActivity centre = centre();
        d(centre, "setting").performClick();
        return next(centre, SettingActivity.class);
    }

    /**
     * The started intent's class is asserted first. The activity is then built from that same
     * intent, so it receives the extras the click put there.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The 17 digits and their check digit. */
    static String id(String digits) {
        // Takes the first 17 characters as digits, weighted and summed, and uses sum % 11 to index
        // the check table. For example, sixteen zeros then 1 give sum 1*2 = 2, index 2, check 'X'.
        // Fewer than 17 characters throw.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (digits.charAt(i) - '0') * w[i];
        }
        return digits + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void showsTheUserSignsInAndUploadsTheAvatar() throws Exception {
        FloatActivity centre = centre();
        assertEquals(UserInfo.USER, text(d(centre, "name")));
        assertEquals("0H币", text(d(centre, "ptb")));
        assertEquals("0", text(d(centre, "jf")));
        RoundImageView icon = (RoundImageView) d(centre, "icon");
        // A red point marks a user who has not signed in today; clicking in that state signs in
        // rather than changing the avatar.
        assertTrue("not signed in today", icon.redPoint());
        icon.performClick();
        toast("签到成功");
        assertFalse(icon.redPoint());
        icon.redPoint(true); // a stale screen: the server refuses a second sign-in
        icon.performClick();
        toast("签到失败");

        // A fresh centre reloads from the server, which now shows 10 points after the one sign-in.
        FloatActivity again = centre();
        assertEquals("10", text(d(again, "jf")));
        RoundImageView photo = (RoundImageView) d(again, "icon");
        assertFalse(photo.redPoint());
        photo.performClick(); // signed in: the icon picks and crops a new avatar
        // Avatar chain: an ACTION_PICK result gives a content URI, the CROP intent is started on
        // that URI, and the crop's "data" bitmap is uploaded.
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content://media/1", crop.getDataString());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        toast("上传成功");
        assertNotNull(server.photo(UserInfo.USERID));
        await(() -> photo.getDrawable() != null);
        // Width 4 matches the 4×4 bitmap returned by the crop, so the shown drawable is the
        // uploaded picture.
        assertEquals(4, photo.getDrawable().getIntrinsicWidth());
        // a crop screen that gives back no picture, then a device with no crop screen
        ShadowToast.reset();
        shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toast("上传失败");
        ShadowToast.reset();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so starting the crop screen fails here.
        shadowOf(again.getApplication()).checkActivities(true);
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        toast("上传失败");
    }

    @Test
    public void changesTheNick() throws Exception {
        FloatActivity centre = centre();
        View name = d(centre, "name"), input = d(centre, "name_et");
        name.performClick();
        type(input, "新的名字");
        type(input, "一二三四五六七八九十一二三"); // 26 GBK bytes: refused
        // The refused text leaves the earlier value in place instead of truncating it.
        assertEquals("新的名字", text(input));
        d(centre, "name_ch").performClick();
        await(() -> text(name).equals("新的名字"));
        // A successful change hides the edit area again.
        assertEquals(View.GONE, d(centre, "input").getVisibility());
        assertEquals("新的名字", server.lastFields("change_nick").get("nick"));
        // A lone space counts as an empty nick.
        type(input, " ");
        d(centre, "name_ch").performClick();
        toast("昵称不能为空");
    }

    @Test
    public void buttonsOpenWebPagesAndTheBackgroundCloses() throws Exception {
        FloatActivity centre = centre();
        // Each pair is a button id prefix and the page name expected in the loaded URL.
        String[][] pages = {{"cz", "pay"}, {"dd", "payinfo"}, {"kj", "giftinfo"}, {"vip", "vip"}, {"sc", "mall"}, {"raider", "raiders"}};
        for (String[] page : pages) {
            d(centre, "" + page[0] + "_btn").performClick();
            WebView web = (WebView) v(next(centre, WebActivity.class), "webview");
            assertEquals("http://www.sdk.example/sy/temporary_sdk_app/" + page[1] + ".html", shadowOf(web).getLastLoadedUrl());
            // Every page gets a JavaScript object registered under the name "JavaScript".
            assertTrue(shadowOf(web).getJavascriptInterface("JavaScript") instanceof JavaScript);
        }
        v(centre, "net1798_float_bg").performClick();
        assertTrue(centre.isFinishing());
        // Tapping the background finishes the centre with a nonzero exit animation.
        assertNotEquals(0, shadowOf(centre).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void settingsBindAndUnbindThePhone() throws Exception {
        SettingActivity settings = settings();
        v(settings, "net1798_float_setting_change_phone").performClick();
        ChangePhoneActivity bind = next(settings, ChangePhoneActivity.class);
        Spanned prompt = (Spanned) ((TextView) v(bind, "net1798_float_phone_title_prompt")).getText();
        assertEquals(2, prompt.getSpans(0, 99, ImageSpan.class).length); // [*] bullets
        // The first clickable span copies a number and reports it with a toast.
        prompt.getSpans(0, 99, ClickableSpan.class)[0].onClick(null);
        toast("成功复制QQ号");

        View code = v(bind, "net1798_float_change_phone_code"), sub = v(bind, "net1798_float_change_phone_sub");
        type(v(v(bind, "net1798_float_change_phone_cont"), "net1798_input_item_cont"), "13800138000");
        v(code, "net1798_input_item_send_code").performClick();
        await(() -> server.lastSms("13800138000") != null);
        String sms = server.lastSms("13800138000");
        // Types any six digits that differ from the real code, so the server refuses the bind.
        type(v(code, "net1798_input_item_cont"), sms.equals("000000") ? "111111" : "000000");
        // The submit button is enabled even with a wrong code; only the server's check rejects it.
        assertTrue(sub.isClickable());
        sub.performClick();
        toast("绑定失败");
        type(v(code, "net1798_input_item_cont"), sms);
        sub.performClick();
        toast("绑定成功");
        assertTrue(bind.isFinishing());

        v(settings, "net1798_float_setting_change_infor").performClick();
        ChangePhoneActivity unbind = next(settings, ChangePhoneActivity.class);
        code = v(unbind, "net1798_float_change_phone_code");
        v(code, "net1798_input_item_send_code").performClick();
        // Waits for a code that differs from the bind code, so a resend of the same value would
        // not end the wait.
        await(() -> !sms.equals(server.lastSms("13800138000")));
        type(v(code, "net1798_input_item_cont"), server.lastSms("13800138000"));
        v(unbind, "net1798_float_change_phone_sub").performClick();
        toast("解绑成功");
    }

    @Test
    public void settingsSetTheRealName() throws Exception {
        SettingActivity settings = settings();
        v(settings, "net1798_float_setting_user_info").performClick();
        BindNameActivity later = next(settings, BindNameActivity.class);
        v(later, "net1798_close").performClick(); // no real name yet: shown again later
        ShadowAlarmManager alarms = shadowOf(later.getSystemService(AlarmManager.class));
        await(() -> alarms.peekNextScheduledAlarm() != null);
        // Closing without a real name schedules an alarm whose intent carries length 2.
        assertEquals(2, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("length", 0));

        v(settings, "net1798_float_setting_user_info").performClick();
        BindNameActivity screen = next(settings, BindNameActivity.class);
        type(v(screen, "net1798_name"), "张三");
        Calendar born = Calendar.getInstance();
        // 20*365+60 days back is about 55 days past the 20th birthday once leap days are counted,
        // so the age is clearly 20.
        born.add(Calendar.DAY_OF_YEAR, -20 * 365 - 60);
        // 6 region digits, 8 birth-date digits and "123" make the 17 digits that id() completes.
        String card = id("110105" + new SimpleDateFormat("yyyyMMdd").format(born.getTime()) + "123");
        // Replaces the check digit with 1 if it is 0, otherwise with 0; either is wrong, including
        // when the real check is X.
        type(v(screen, "net1798_namae_number"), card.substring(0, 17) + (card.endsWith("0") ? "1" : "0"));
        assertFalse("a wrong check digit", v(screen, "net1798_sub").isClickable());
        type(v(screen, "net1798_namae_number"), card);
        assertTrue(v(screen, "net1798_sub").isClickable());
        v(screen, "net1798_sub").performClick();
        toast("设置成功");
        // The age is derived from the birth date in the accepted card number.
        assertEquals(20, Sdk.UserAge());
    }
}

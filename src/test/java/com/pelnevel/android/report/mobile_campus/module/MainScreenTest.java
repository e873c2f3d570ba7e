package com.pelnevel.android.report.mobile_campus.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import campus.server.CampusServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.widget.UpdateDialog;
import com.pelnevel.android.lyyd.contact.view.ContactFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil.SchoolEntityUtils;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.commond.widget.BouncedPicturesDialog;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;
import com.pelnevel.android.report.mobile_campus.module.launch.view.ScanLoginActivity;
import com.pelnevel.android.report.mobile_campus.module.login.view.LoginActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.FingerLoginActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

/** The main screen, the app's start: its tabs, the pop-ups after a sign-in, scanning, the push socket and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the class of the fragment the adapter gives for the pager's current index; only the
     * class is compared, never the instance.
     */
    private static Class<?> page(AppDriver app) {
        ViewPager pager = app.activity().findViewById(R.id.mViewPager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass();
    }

    @Test
    public void startsOnTheTabsAndSignedOutTheYibanTabAsksToSignIn() {
        AppDriver app = new AppDriver().start();
        assertEquals(MainActivity.class, app.activity().getClass());
        for (String tab : new String[] {"首页", "易班", "工作", "通讯录", "我的"}) assertTrue(tab, app.screen().contains(tab));
        // tap returns the same driver, so each call chains straight into page.
        assertEquals(WorkFragment.class, page(app.tap("#layoutMain")));
        assertEquals(ContactFragment.class, page(app.tap("#layoutContact")));
        assertEquals(MyFragment.class, page(app.tap("#layoutMyPage")));
        // While signed out, the Yiban tab shows a sign-in prompt instead of a page, and confirming
        // it opens LoginActivity.
        app.tap("#layoutYiban");
        assertTrue(app.screen(), app.screen().contains("登录后才能使用该功能，是否现在登录？"));
        assertEquals(LoginActivity.class, app.tap("确定").activity().getClass());
    }

    @Test
    public void signedInShowsTheServersBannersAndANewerVersion() {
        // The banner runs from yesterday to tomorrow, so it is current on whatever day the test
        // runs.
        JsonObject banner = new JsonObject();
        banner.addProperty("schoolId", "DEMO");
        banner.addProperty("title", "校园开放日");
        banner.addProperty("imgUrl", server.get().url() + "/files/open-day.png");
        banner.addProperty("start", LocalDate.now().minusDays(1).toString());
        banner.addProperty("end", LocalDate.now().plusDays(1).toString());
        server.get().data().getAsJsonArray("mainBanners").add(banner);
        // The version the server reports for Android is set to 1.2 with a message, and the test
        // expects UpdateDialog to show that message.
        JsonObject android = server.get().data().getAsJsonObject("appVersions").getAsJsonObject("android");
        android.addProperty("version", "1.2");
        android.addProperty("msg", "修复了已知问题");
        new AppDriver().signIn("T1001", "123456");
        String banners = "", update = "";
        // Both values start empty, so a dialog that never appeared fails its assertion with an
        // empty string; if several dialogs of one type were shown, the last one wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BouncedPicturesDialog) banners = ((TextView) dialog.findViewById(R.id.banner_title)).getText().toString();
            if (dialog instanceof UpdateDialog) update = ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString();
        }
        assertEquals("校园开放日", banners); // the seed's other banners are past or for students
        assertEquals("修复了已知问题", update);
    }

    /**
     * Taps the scan icon, then plays the scanner's part by returning RESULT_OK with the code as
     * "result" and finishing; settle lets the result reach the activity that opened the scanner.
     */
    private static AppDriver scan(AppDriver app, String code) {
        app.tap("#ivScan");
        Activity scanner = app.activity();
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra("result", code));
        scanner.finish();
        app.settle();
        return app;
    }

    @Test
    public void aScannedCodeGoesWhereItSays() {
        // The camera permission is granted first so that the scan tap opens the scanner instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        assertEquals(ScanLoginActivity.class, scan(app, "{\"type\":\"scan_login\",\"code\":\"8f3a\"}").activity().getClass());
        app.back();
        // The first sign-in for meeting HY001 sets its first attendee's STATUS to "1" on the
        // server; scanning the same code again gets the already-signed toast.
        scan(app, "{\"meetingSign\":\"HY001\"}");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.get().data().getAsJsonArray("meetings").get(0).getAsJsonObject()
                .getAsJsonArray("attendees").get(0).getAsJsonObject().get("STATUS").getAsString());
        scan(app, "{\"meetingSign\":\"HY001\"}");
        assertEquals("您已签到，无需重复签到", ShadowToast.getTextOfLatestToast());
        // outside() lists intents sent outside the app, so its last entry is the one this scan
        // caused.
        scan(app, "https://www.demo.edu.cn/news");
        Intent web = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.demo.edu.cn/news", web.getDataString());
        // An empty code is reported as a failed parse.
        scan(app, "");
        assertEquals("二维码解析失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedLinkIsHandledOnceAndTheUserCodeGoesToTheSchoolOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        // A link to a foreign host goes outside unchanged, while the same path on the server's own
        // host opens inside the app with userCode appended; only the prefix is checked because the
        // user code's value is not fixed here.
        scan(app, "http://pay.other.example/paysec/pay/cm?order=7");
        assertEquals("http://pay.other.example/paysec/pay/cm?order=7", app.outside().get(app.outside().size() - 1).getDataString());
        scan(app, server.get().url() + "/paysec/pay/cm?order=7");
        assertTrue(app.activity().getIntent().getStringExtra("url").startsWith(server.get().url() + "/paysec/pay/cm?order=7&userCode="));
        app.back();
        // The count is taken before the scan; an unchanged count shows that no browser intent was
        // sent.
        int outside = app.outside().size();
        scan(app, "http://oa.demo.edu.cn/bpm/rule?id=1"); // the workflow's own request, not the browser too
        assertEquals(outside, app.outside().size());
        // Text that is neither JSON nor a URL fails like an empty code.
        scan(app, "教室A101");
        assertEquals("二维码解析失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocationCodeWaitsForTheFirstFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject sent = new JsonObject();
        // The handler records the latitude and longitude the app sends for the scanned code.
        server.get().on(CampusServer.API + "scan/qrcode", request -> {
            sent.addProperty("at", request.param("latitude") + "," + request.param("longitude"));
            return new JsonObject();
        });
        // allow grants the location request; before any fix no toast has been shown.
        AppDriver app = scan(new AppDriver().signIn("T1001", "123456"), "{\"type\":\"CAS_APP\",\"app_id\":\"A1\"}").allow();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The fix of 30.5, 114.3 arrives as "30.5,114.3", which shows that the request was sent
        // only after the first fix.
        app.fix(30.5, 114.3);
        assertEquals("30.5,114.3", sent.get("at").getAsString());
    }

    @Test
    public void everyTabShownAgainKeepsItsPage() {
        // The work tab's TabLayout is kept and compared after a round through every tab; the same
        // instance with exactly one tab means the page was neither rebuilt nor given duplicate
        // tabs.
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("#layoutMain");
        TabLayout work = app.activity().findViewById(R.id.title_tablayout);
        app.tap("#layoutMessage").tap("#layoutMain").tap("#layoutMyPage").tap("#layoutYiban").tap("#layoutContact").tap("#layoutMain");
        assertSame(work, app.activity().findViewById(R.id.title_tablayout));
        assertEquals(1, work.getTabCount());
    }

    @Test
    public void theSchoolKeepsTheMapKeyThatTheServerGives() {
        new AppDriver().signIn("T1001", "123456");
        assertEquals("demo-map-key", SchoolEntityUtils.getSchoolEntity().getMapKey());
    }

    @Test
    public void anUnboundDeviceBindsTheSignedInCasUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device id is set to "dev-new" so the server's binding can be checked against it
        // afterwards.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-new");
        AppDriver app = scan(new AppDriver().signIn("T1001", "123456"), "{\"type\":\"LY_CAS_CAM\",\"browserId\":\"b-1\",\"domain\":\"\"}");
        assertTrue(app.screen(), app.screen().startsWith("[FingerBindDeviceForCdjsActivity]") && app.screen().contains("T1001") && app.screen().contains("13900000002"));
        app.tap("绑定本设备").tap("发送验证码");
        JsonArray sms = server.get().data().getAsJsonArray("smsLog");
        // The verification code is read from the newest smsLog entry, the one that "发送验证码" just
        // caused.
        app.type("et_phone_code", sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString()).tap("提交");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("dev-new", server.get().data().getAsJsonObject("devices").getAsJsonObject("T1001").get("deviceId").getAsString());
    }

    @Test
    public void aLoginRequestPushedOverTheSocketIsConfirmedByFingerprint() throws Exception {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        // One 10-second deadline bounds both waiting loops together.
        long end = System.currentTimeMillis() + 10000;
        while (!"0".equals(pushLogin("T1001", "b-7")) && System.currentTimeMillis() < end) Thread.sleep(50);
        // The push arrives on another thread; settle runs the main looper until the activity
        // switches.
        while (!(app.activity() instanceof FingerLoginActivity) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            app.settle();
        }
        assertEquals(FingerLoginActivity.class, app.activity().getClass()); // the phone is a bound one, with a finger enrolled
        assertTrue(app.activity().getIntent().getStringExtra("result").contains("\"browserId\":\"b-7\""));
        // A user with no open socket gets code "1503".
        assertEquals("1503", pushLogin("20230001", "b-8")); // not connected
        // finger simulates a recognised fingerprint, and waitMs gives the confirmation request
        // time to reach the server.
        app.tap("指纹确认登录").finger().waitMs(1000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed", server.get().data().getAsJsonObject("webLogins").getAsJsonObject("b-7").get("state").getAsString());
    }

    /** A browser's login request for the user, as the web page sends it; the answer's code. */
    private String pushLogin(String userId, String browserId) throws Exception {
        // Posts the JSON body, reads the whole reply with the "\A" delimiter, and returns its
        // "code" field; the ids are concatenated unescaped, so they must not contain quotes.
        HttpURLConnection post = (HttpURLConnection) new URL(server.get().url() + "/mobileapi_ydxy/api/socket/pushLogin").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"userId\":\"" + userId + "\",\"browserId\":\"" + browserId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String reply = new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        // Back on the main screen moves the task to the background without finishing the activity.
        AppDriver app = new AppDriver().start().back();
        assertTrue(shadowOf(app.activity()).isTaskMovedToBack());
        assertFalse(app.activity().isFinishing());
    }
}

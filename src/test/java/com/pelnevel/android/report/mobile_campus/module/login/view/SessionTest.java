/*
 * Tests sign-in, sign-out, single sign-on by ticket and scan login against the rule's test server.
 * After each flow it checks the signed-in user kept by UserInfoHolder, the toasts shown and the
 * current screen. The SSO and scan login tests start their activity twice with the same input, and
 * the second attempt must be refused.
 */
package com.pelnevel.android.report.mobile_campus.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusSSOActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.ScanLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-out, single sign-on and scan login, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Starts the app fresh and signs in with the given account and password through the login
     * screen.
     */
    private AppDriver signIn(String account, String password) {
        return new AppDriver().signIn(account, password);
    }

    @Test
    public void signsInWithASeedUserAndLoadsTheSwitches() {
        signIn("T1001", "123456");
        assertEquals("T1001", UserInfoHolder.getUser().getUserId());
        assertEquals("李老师", UserInfoHolder.getUser().getUserName());
        // Signing in also loads the global system switches, and for this seed data the feedback
        // switch must read "1".
        assertEquals("1", GlobalParamInfo.getInstance().getSystemSwitch().mySetup.feedbackOpen);
    }

    @Test
    public void refusesAnEmptyPasswordAndAWrongOne() {
        // An empty password is refused with a toast before any user is set.
        AppDriver app = signIn("T1001", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // After the empty attempt, the login screen is still open, so the test types a wrong
        // password into et_password and taps #btn_login there.
        app.type("et_password", "654321").tap("#btn_login");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves the user id null, and the app stays on LoginActivity.
        assertNull(UserInfoHolder.getUser().getUserId());
        assertTrue(app.screen(), app.screen().startsWith("[LoginActivity]"));
    }

    @Test
    public void signsOutToTheLogin() {
        signIn("T1001", "123456");
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // This driver is created before logout is called, so settle() and screen() read whatever
        // screen the logout leads to.
        AppDriver app = new AppDriver();
        application.logout(application, "", true);
        app.settle();
        // Logout clears the session key and returns the app to LoginActivity.
        assertNull(UserInfoHolder.getUser().getSession_key());
        assertTrue(app.screen(), app.screen().startsWith("[LoginActivity]"));
    }

    @Test
    public void singleSignOnWithAGoodTicketAndABadOne() {
        Intent sso = new Intent(RuntimeEnvironment.getApplication(), MobileCampusSSOActivity.class);
        // Each start uses a copy of the base intent, so the ticket extra is never added twice to
        // sso itself.
        new AppDriver().start(new Intent(sso).putExtra("ticket", "TICKET-20230001"));
        assertEquals("20230001", UserInfoHolder.getUser().getUserId());

        // The same ticket used a second time is rejected with the invalid or expired dialog.
        AppDriver app = new AppDriver().start(new Intent(sso).putExtra("ticket", "TICKET-20230001"));
        assertTrue(app.screen(), app.screen().contains("登录凭证无效或已过期"));
        app.tap("确定");
        // Confirming that dialog leaves no user signed in, even though the first use had signed in
        // 20230001.
        assertNull(UserInfoHolder.getUser().getUserId());
    }

    @Test
    public void confirmsAScanLoginOnce() {
        signIn("20230001", "123456");
        // The scanned code reaches ScanLoginActivity in the result extra.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class).putExtra("result", "campus-login:8f3a");
        AppDriver app = new AppDriver().start(new Intent(scan));
        // The confirm screen shows the signed-in user's name and id, separated by two spaces.
        assertTrue(app.screen(), app.screen().contains("张三  20230001"));
        Activity screen = app.activity();
        app.tap("确认登录");
        // A confirmed scan login closes its screen.
        assertTrue(screen.isFinishing());

        // Confirming the same code again is refused with the expired QR code toast, so one code
        // allows a single login.
        app = new AppDriver().start(new Intent(scan)).tap("确认登录");
        assertEquals("二维码已失效，请刷新后重试", ShadowToast.getTextOfLatestToast());
    }
}

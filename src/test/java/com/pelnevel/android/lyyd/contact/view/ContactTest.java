/*
 * Drives the contacts screens end to end through AppDriver and checks what the user would see and
 * what leaves the app. Each test signs in as a seeded account and reaches a screen in one of two
 * ways: tab taps the contacts tab, and detail starts the contact-detail route with a "gh" extra.
 * It then checks screen text, the latest toast, intents sent outside the app, and the JSON data
 * behind server.get().data(). Every tab or detail call builds a fresh AppDriver, so one test can
 * hold several sign-ins over the same server data. Tests that change that data do so before the
 * driver's first request.
 */
package com.pelnevel.android.lyyd.contact.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import campus.server.CampusServer;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The contacts tab and the screens it opens, each from a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the driver after sign-in and the tab tap, so callers can keep chaining taps on the
     * contacts tab.
     */
    private static AppDriver tab(String account) {
        return new AppDriver().signIn(account, "123456").tap("#layoutContact");
    }

    /**
     * Skips the tab and opens the detail page directly, choosing the person by the "gh" extra; the
     * routed intent is built against the Robolectric application so it resolves inside the app
     * under test.
     */
    private static AppDriver detail(String account, String gh) {
        Bundle extras = new Bundle();
        extras.putString("gh", gh);
        return new AppDriver().signIn(account, "123456")
                .start(IntentUtil.routeIntent(RuntimeEnvironment.getApplication(), RouteConstants.CONTACT_DETAIL, extras));
    }

    /**
     * Checks each text on its own, so a failure names the missing text and prints the whole screen
     * dump for context.
     */
    private static void assertShows(AppDriver app, String... texts) {
        for (String text : texts) assertTrue(text + " on:\n" + app.screen(), app.screen().contains(text));
    }

    /**
     * Gives the newest intent sent outside the app; with an empty list, get(-1) throws
     * IndexOutOfBoundsException instead of returning null.
     */
    private static Intent lastOutside(AppDriver app) {
        List<Intent> outside = app.outside();
        return outside.get(outside.size() - 1);
    }

    @Test
    public void showsTheGroupsAndTheTabsAndAGroupRowOpensItsList() {
        AppDriver app = tab("T1001");
        assertShows(app, "老师", "学生", "部门", "常用联系人", "校园黄页");
        app.tap("部门").tap("计算机学院");
        // The dump begins with the current activity's name in brackets, which is how a group row
        // is shown to open the list screen.
        assertTrue(app.screen(), app.screen().startsWith("[ContactListActivity]"));
        assertShows(app, "李老师", "王老师");
        // back() returns to the tab, so the student tab's path to a class can be walked in the
        // same session.
        app.back().tap("学生").tap("我的班级").tap("软件2301班");
        assertShows(app, "软件2301班", "张三", "李四");
    }

    @Test
    public void theSwitchCanLeaveOnlyTheStudentTab() {
        JsonObject school = server.get().data().getAsJsonArray("schools").get(0).getAsJsonObject();
        // The first school's switch is changed before sign-in, so the tab is built with it; with
        // addressbook_query_student set to "2", neither the frequent-contacts entry nor the
        // student tab may appear.
        school.getAsJsonObject("systemSwitch").addProperty("addressbook_query_student", "2");
        AppDriver app = tab("T1001");
        assertShows(app, "院系", "我的班级");
        assertFalse(app.screen(), app.screen().contains("常用联系人") || app.screen().contains("学生"));
    }

    @Test
    public void aDetailShowsTheFieldsAndCallsTextsAndMailsThroughThePhonesApps() {
        AppDriver app = detail("T1001", "T1002");
        assertShows(app, "王老师", "部门：", "计算机学院", "工号：", "T1002", "手机：", "13800001002/13900001002", "电话：", "0571-88881002");

        app.tap("打电话").tap("0571-88881002");
        // The first tap must not reach the phone app yet: only the CALL_PHONE permission request
        // shows, and the ACTION_CALL intent leaves only after allow().
        assertTrue(app.screen(), app.outside().isEmpty() && app.screen().contains("[asks for permission] android.permission.CALL_PHONE"));
        app.allow();
        assertEquals(Intent.ACTION_CALL, lastOutside(app).getAction());
        assertEquals("tel:0571-88881002", lastOutside(app).getDataString());
        // The server counts calls under a caller->callee key, so one granted call leaves
        // "T1001->T1002" at 1.
        assertEquals(1, server.get().data().getAsJsonObject("contactCalls").get("T1001->T1002").getAsInt());

        app.tap("发短信").tap("13900001002");
        // Texting uses an smsto: URI with the number chosen in the picker, here the second of the
        // two mobiles shown.
        assertEquals("smsto:13900001002", lastOutside(app).getDataString());

        app.tap("发邮件");
        // The mail intent arrives wrapped: the last outside intent carries it as EXTRA_INTENT, and
        // its EXTRA_EMAIL must hold both addresses in this order.
        Intent mail = lastOutside(app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"wang@demo.edu.cn", "wang@mail.demo.edu.cn"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aDetailWithoutItsRecordShowsThePageWithEmptyFields() {
        // Replacing the getDetail handler with a body holding only a name shows that missing
        // fields render as "--" and do not fail the page.
        server.get().on(CampusServer.API + "addressBook/getDetail", request -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("name", "王老师");
            return detail;
        });
        AppDriver app = detail("T1001", "T1002");
        assertShows(app, "王老师", "部门：", "--");
    }

    @Test
    public void aContactWithNoNumberSaysSo() {
        // The phone control tapped belongs to a frequent contact that has no number, so a toast is
        // all that follows.
        tab("T1001").tap("常用联系人").tap("电话");
        assertEquals("暂无该联系人电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMoreMenuAddsToAndRemovesFromTheFrequentContacts() {
        AppDriver app = tab("T1001").tap("部门").tap("计算机学院").tap("王老师");
        // Adding goes through the toolbar's more menu; two back() calls return to the tab, where
        // the count under the frequent-contacts label moves from 1 to 2, then back to 1 after
        // removal.
        app.tap("#toolBar_image_but").tap("添加到常用联系人");
        assertEquals("已添加到常用联系人", ShadowToast.getTextOfLatestToast());
        app.back().back();
        assertShows(app, "常用联系人\n  2");

        app.tap("常用联系人").tap("王老师").tap("#toolBar_image_but").tap("移出常用联系人");
        app.back();
        assertShows(app, "常用联系人\n  1");
    }

    @Test
    public void theMoreMenuSavesToThePhonesContacts() {
        // The save needs the contacts permission, so allow() comes before the batch is written.
        detail("T1001", "20230001").tap("#toolBar_image_but").tap("保存到手机通讯录").allow();
        assertEquals("已保存到本地通讯录", ShadowToast.getTextOfLatestToast());
        // the person, their name and their one number
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY).size());
    }

    @Test
    public void theMoreMenuShowsAndHidesOnesPhone() {
        // The student sees "--" until the teacher opens the mobile to that student; each detail
        // call is a separate sign-in, so these views read the server state left by the teacher's
        // session.
        assertShows(detail("20230001", "T1001"), "手机：\n--");
        AppDriver teacher = detail("T1001", "20230001").tap("#toolBar_image_but").tap("对其显示我的手机号");
        assertEquals("已对其开放手机号码查看权限", ShadowToast.getTextOfLatestToast());
        assertShows(detail("20230001", "T1001"), "手机：\n13800001001");

        detail("T1001", "20230001").tap("#toolBar_image_but").tap("不再对其显示我的手机号");
        assertShows(detail("20230001", "T1001"), "手机：\n--");
    }

    @Test
    public void aYellowPageUnitListsItsPhones() {
        AppDriver app = tab("T1001").tap("校园黄页").tap("保卫处");
        assertTrue(app.screen(), app.screen().startsWith("[ContactYellowTypeActivity]"));
        // A unit with two numbers shows them joined by "/".
        assertShows(app, "保卫处", "值班室", "0571-88880110", "户籍室", "0571-88880111/0571-88880112");
        app.tap("电话");
        // Tapping a phone first shows a confirm dialog with the first number; only 确定 sends the
        // tel: intent, and this test grants no permission before it.
        assertShows(app, "拨打电话", "0571-88880110");
        app.tap("确定");
        assertEquals("tel:0571-88880110", lastOutside(app).getDataString());
    }

    @Test
    public void aLongPressOnAFrequentContactRemovesItAfterTheConfirm() {
        // A long press asks for confirmation; once it is confirmed, both the shown count and the
        // server's list for T1001 drop to 0.
        AppDriver app = tab("T1001").tap("常用联系人").longTap("赵老师");
        assertShows(app, "是否移除常用联系人？");
        app.tap("确定");
        assertShows(app, "常用联系人\n  0");
        assertEquals(0, server.get().data().getAsJsonObject("topContacts").getAsJsonArray("T1001").size());
    }

    @Test
    public void anUnknownPersonsDetailFails() {
        // An unknown id produces both a toast and a failure message in the page itself.
        AppDriver app = detail("T1001", "X9999");
        assertEquals("未找到该联系人", ShadowToast.getTextOfLatestToast());
        assertShows(app, "加载失败，请稍后重试");
    }
}

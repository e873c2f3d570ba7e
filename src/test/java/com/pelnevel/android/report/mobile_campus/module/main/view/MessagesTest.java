/*
 * Tests the message centre, message detail and the older notification list for the signed-in
 * teacher T1001. Screens are opened by route action through open(), which other tests in this
 * package also use, and list sizes are read from common_refresh_lv. Read and delete actions are
 * checked both on screen and in the server's homeMessages data, which message() looks up by XLH.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The message centre, a message's detail and the old notification list, for a signed-in teacher. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Signs in and opens a route's screen, as the home cards do. */
    static AppDriver open(String route, Intent extras) {
        // The route is turned into an intent action by putting "route" in front and swapping each
        // / for a dot, so a route "/a/b" becomes "route.a.b". Sign-in runs first on the same
        // driver.
        return new AppDriver().signIn("T1001", "123456").start(extras.setAction("route" + route.replace('/', '.')));
    }

    private AppDriver messageCentre() {
        return open(RouteConstants.MESSAGE_CENTER, new Intent());
    }

    private JsonObject message(String xlh) {
        // Returns the first stored message with this XLH, or null when none is left, which is how
        // the tests prove a deletion reached the server.
        for (JsonElement m : server.get().data().getAsJsonArray("homeMessages")) {
            if (m.getAsJsonObject().get("XLH").getAsString().equals(xlh)) return m.getAsJsonObject();
        }
        return null;
    }

    private static int rows(AppDriver app) {
        // The row count is read from the ListView's adapter count, not from the rows on screen.
        return ((ListView) app.activity().findViewById(R.id.common_refresh_lv)).getCount();
    }

    @Test
    public void messageCentreListsPages() {
        AppDriver app = messageCentre();
        // The first page shows 15 rows, and scrolling to the end loads the next page, bringing the
        // list to 17.
        assertEquals(15, rows(app));
        app.scrollToEnd("common_refresh_lv");
        assertEquals(17, rows(app));
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndLoadsItsDetail() {
        AppDriver app = messageCentre().tap("台风预警：明日全校停课");
        assertEquals(EmcMessageDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("受台风影响，明日全校停课一天，请师生做好防范。"));
        // Opening an unread message sets its STATE to "2" on the server.
        assertEquals("2", message("M2").get("STATE").getAsString());
    }

    @Test
    public void marksAllRead() {
        AppDriver app = messageCentre().tap("#ivEdit");
        ((MessageListActivity) app.activity()).allReadText.performClick();
        app.settle();
        app.tap("确认");
        assertEquals("全部消息标记为已读", ShadowToast.getTextOfLatestToast());
        // After the confirm, M1 is also marked read, so the action covers more than the message
        // that was opened.
        assertEquals("2", message("M1").get("STATE").getAsString());
    }

    @Test
    public void deletesOneMessage() {
        AppDriver app = messageCentre().tap("删除");
        assertTrue(app.screen(), app.screen().contains("是否删除该消息？"));
        app.tap("确认");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen(), app.screen().contains("您有一条新的审批待处理"));
        // The deleted row leaves both the list and the server's data.
        assertEquals(null, message("M1"));
    }

    @Test
    public void deletesAllButTheBasicNotices() {
        AppDriver app = messageCentre().tap("#ivEdit");
        ((MessageListActivity) app.activity()).allDeleteText.performClick();
        app.settle();
        app.tap("确认");
        // The list ends empty while M2 stays on the server, so this delete skips some messages.
        assertTrue(app.screen(), app.screen().contains("暂无数据"));
        assertEquals(null, message("M3"));
        assertTrue(message("M2") != null);
    }

    @Test
    public void batchDeleteAsksForAChoiceThenDeletesTheChecked() {
        AppDriver app = messageCentre().tap("#ivEdit");
        ((MessageListActivity) app.activity()).batchDeleteText.performClick();
        app.settle();
        // With nothing checked the button reads 删除（0） and only shows a toast, and the count in the
        // label follows the number of checked rows.
        app.tap("删除（0）");
        assertEquals("请选择删除项", ShadowToast.getTextOfLatestToast());
        app.tap("图书馆借阅到期提醒").tap("删除（1）");
        assertTrue(app.screen(), app.screen().contains("确认要将这1条消息删除吗？"));
        app.tap("确认");
        // Only the checked M3 is removed, while M1 stays.
        assertEquals(null, message("M3"));
        assertTrue(message("M1") != null);
    }

    @Test
    public void oldNotificationListPagesAndOpensTheDetail() {
        AppDriver app = open(RouteConstants.NOTIFICATION_LIST, new Intent());
        // The old notification list's first page shows 10 rows, and scrolling to its end brings it
        // to 17.
        assertEquals(10, rows(app));
        app.tap("图书馆借阅到期提醒");
        assertEquals(EmcMessageDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("《数据结构》将于12月20日到期"));
        // The test comes back from the detail first, so the scroll acts on the list screen.
        app.back().scrollToEnd("common_refresh_lv");
        assertEquals(17, rows(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void theHomeMessageCardOpensTheDetail() {
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("#layoutMessage").tap("您有一条新的审批待处理");
        assertEquals(EmcMessageDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("发布人员：OA"));
    }
}

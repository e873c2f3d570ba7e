/*
 * Drives three list pages of the main module through AppDriver, each opened by route with
 * MessagesTest.open, against the server that ServerRule holds. The to-do test narrows one list by
 * tab, by source in the sort dialog and by keyword, and checks that these filters combine and
 * carry over between tabs. The plain to-do test taps an item and reads both the started intent and
 * the server data. The notice tests count list rows across a load-more and a search, and switch
 * tabs by tapping or through the tab dialog.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The unified to-dos and the unified notices, opened through their routes as the home cards open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UnifyTodoNoticeTest {
    /**
     * The server whose data object the tests read back, as the unRead check does after a to-do is
     * tapped.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Types the keyword, then fires the IME search action on the field, as the keyboard's search
     * key would. It settles the driver before returning, so the caller's next screen read sees the
     * result of the search.
     */
    private static void search(AppDriver app, String keyword) {
        app.type("etContent", keyword);
        ((EditText) app.activity().findViewById(R.id.etContent)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    @Test
    public void todosByTabSourceAndKeyword() {
        AppDriver app = MessagesTest.open(RouteConstants.UNIFY_TODO_LIST, new Intent().putExtra("title", "统一待办"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("统一待办") && screen.contains("我的待办") && screen.contains("我的已办"));
        assertTrue(screen, screen.contains("请假审批：王五") && screen.contains("调课申请：高等数学"));
        // Choosing the 财务系统 source in the sort dialog must keep the purchase approval and drop the
        // leave approval that comes from another source.
        app.tap("#tvSort").tap("财务系统").tap("确定");
        assertTrue(app.screen(), app.screen().contains("设备采购审批") && !app.screen().contains("请假审批：王五"));
        // The keyword narrows within the chosen source: the travel claim stays and the purchase
        // approval goes, so source and keyword filters apply together.
        search(app, "出差");
        assertTrue(app.screen(), app.screen().contains("出差报销审批") && !app.screen().contains("设备采购审批"));
        // On the done tab, with the source and keyword still set, 吴九's leave approval is hidden.
        // Resetting the source to 全部 and searching an empty keyword brings it back.
        app.tap("我的已办");
        assertFalse(app.screen(), app.screen().contains("请假审批：吴九"));
        app.tap("#tvSort").tap("全部").tap("确定");
        search(app, "");
        assertTrue(app.screen(), app.screen().contains("请假审批：吴九"));
    }

    @Test
    public void aTodoOpensItsPageAndIsMarkedRead() {
        AppDriver app = MessagesTest.open(RouteConstants.TODO_LIST, new Intent());
        assertTrue(app.screen(), app.screen().contains("待办事项"));
        app.tap("请假审批：王五");
        // The started page's intent carries an AppInfo whose URL is the server's page for TD1.
        AppInfo opened = (AppInfo) app.activity().getIntent().getSerializableExtra("appInfo");
        assertEquals(server.get().url() + "/h5/todo/TD1.html", opened.getURL());
        // The tap has also set the first seeded to-do's unRead field to "1" on the server.
        JsonElement todo = server.get().data().getAsJsonArray("unifyTodos").get(0);
        assertEquals("1", todo.getAsJsonObject().get("unRead").getAsString());
    }

    private AppDriver notices() {
        // Three tabs are passed as JSON in the jsonStr extra, and the tab test taps them by these
        // names.
        String tabs = "[{\"tabId\":\"N1\",\"tabName\":\"通知公告\"},{\"tabId\":\"N2\",\"tabName\":\"学术讲座\"},{\"tabId\":\"N3\",\"tabName\":\"招生就业\"}]";
        return MessagesTest.open(RouteConstants.UNIFY_NOTIFICATION_LIST, new Intent().putExtra("jsonStr", tabs));
    }

    @Test
    public void noticesPageAndSearch() {
        AppDriver app = notices();
        assertTrue(app.screen(), app.screen().contains("统一资讯") && app.screen().contains("关于2027年元旦放假的通知"));
        ListView list = app.activity().findViewById(R.id.common_refresh_lv);
        // The first page holds 10 notices. Scrolling to the end loads the remaining 2, giving 12,
        // and a search then replaces the list with its single match.
        assertEquals(10, list.getCount());
        app.scrollToEnd("common_refresh_lv");
        assertEquals(12, list.getCount());
        search(app, "考试");
        assertEquals(1, list.getCount());
        assertTrue(app.screen(), app.screen().contains("期末考试安排的通知"));
    }

    @Test
    public void noticeTabsSwitchByTapAndByTheTabDialog() {
        AppDriver app = notices().tap("学术讲座");
        assertTrue(app.screen(), app.screen().contains("人工智能前沿讲座") && !app.screen().contains("期末考试安排的通知"));
        // #ivSort opens the tab dialog, and picking 招生就业 and confirming switches the tab just as a
        // direct tap does.
        app.tap("#ivSort").tap("招生就业").tap("确定");
        assertTrue(app.screen(), app.screen().contains("2027届毕业生招聘会") && !app.screen().contains("人工智能前沿讲座"));
    }
}

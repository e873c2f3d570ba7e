/*
 * Tests the home tab signed out and signed in: the portal text, tab order, the feed cards and
 * their items, pull to refresh, the 更多 links, the message box and the service centre. homeTab()
 * either starts the app with no one signed in or signs a user in, and then taps #layoutMessage to
 * reach the tab. Some tests change the server's seed data before or after the feed loads, to show
 * that the screen follows the server. The tall screen set at class level lets every card be laid
 * out, so that screen() sees all of them.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.oa.todo.view.TodoDetailActivity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.schedule.view.ScheduleDetailActivity;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Scanner;

/** The home tab: the portal feed signed out and in, its items, the service centre, the aggregated login. */
/** A tall screen, so that the whole feed is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeTabTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * A null user id means the app is started with no sign-in, which gives the public portal.
     */
    private AppDriver homeTab(String userId) {
        AppDriver app = new AppDriver();
        return (userId == null ? app.start() : app.signIn(userId, "123456")).tap("#layoutMessage");
    }

    @Test
    public void signedOutShowsThePublicPortal() {
        String screen = homeTab(null).screen();
        assertTrue(screen, screen.contains("校园导览"));
        assertTrue(screen, screen.contains("欢迎访问示范大学微门户，登录后查看更多服务。"));
        assertFalse(screen, screen.contains("我的日程"));
    }

    @Test
    public void aWebNewsSectionsBackIconGoesBackInItsPage() {
        for (JsonElement module : server.get().data().getAsJsonArray("homeModules")) {
            // Before anyone signs in, STYLE is set to "5" on every home module that has a data2
            // object, so the feed is built from the changed data.
            if (module.getAsJsonObject().has("data2")) module.getAsJsonObject().getAsJsonObject("data2").addProperty("STYLE", "5");
        }
        AppDriver app = homeTab("T1001");
        WebView page = app.first(WebView.class);
        // Two history entries are pushed, the loaded page and then a followed news link, so the
        // page has an entry to go back to.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(server.get().url() + "/h5/news/1.html"); // a news link followed in the page
        app.tap("校园新闻");
        // Tapping the 校园新闻 header must call goBack exactly once, which moves the page back in its
        // own history.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void signedInShowsSortedTabsAndTheUsersFeed() {
        AppDriver app = homeTab("T1001");
        String screen = app.screen();
        // The tab order is checked by where each label first appears in the screen text, 首页 before
        // 服务 before 智慧苑.
        assertTrue(screen, screen.indexOf("首页") < screen.indexOf("服务") && screen.indexOf("服务") < screen.indexOf("智慧苑"));
        for (String shown : new String[] {"我的日程", "教研室例会", "图书馆", "我校举办学术年会", "您有一条新的审批待处理", "期末监考安排"}) {
            assertTrue(shown + " on:\n" + screen, screen.contains(shown));
        }
    }

    @Test
    public void pullToRefreshReloadsTheFeed() throws Exception {
        AppDriver app = homeTab("T1001");
        // The second schedule's title is changed after the first load, so the new title can only
        // appear if the feed is loaded again.
        server.get().data().getAsJsonArray("schedules").get(1).getAsJsonObject().addProperty("TITLE", "准备期末试卷");
        SwipeRefreshLayout refresh = app.activity().findViewById(R.id.pull_to_refresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection is
        // used to reach it and call onRefresh directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(); // the user's pull
        app.settle();
        assertTrue(app.screen(), app.screen().contains("准备期末试卷"));
    }

    @Test
    public void feedItemsOpenWhatTheyName() {
        AppDriver app = homeTab("T1001").tap("教研室例会");
        assertEquals(ScheduleDetailActivity.class, app.activity().getClass());
        // The schedule detail screen receives the item's xlh, which is S1 for this seed item.
        assertEquals("S1", app.activity().getIntent().getStringExtra("xlh"));
    }

    @Test
    public void aFeedItemOpensItsPageOnTheServer() throws Exception {
        AppDriver app = homeTab("T1001").tap("我校举办学术年会");
        // A feed item opens a screen whose appInfo extra carries the page URL on the test server.
        String url = ((AppInfo) app.activity().getIntent().getSerializableExtra("appInfo")).getURL();
        assertEquals(server.get().url() + "/h5/news/1.html", url);
        // The \A delimiter makes Scanner return the whole response body as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("我校举办学术年会") && page.contains("年会共收到论文两百余篇"));
    }

    /** Taps the 更多 in the head of the feed card with this title. */
    private static AppDriver more(AppDriver app, String card) {
        // Every touchable view is checked. A view is clicked when it is a TextView reading 更多 and
        // the first child of its parent is a TextView holding the card's title, so a card is found
        // by the head it sits in.
        for (View v : app.activity().getWindow().getDecorView().getTouchables()) {
            View title = ((ViewGroup) v.getParent()).getChildAt(0);
            if (v instanceof TextView && "更多".contentEquals(((TextView) v).getText())
                    && title instanceof TextView && card.contentEquals(((TextView) title).getText())) v.performClick();
        }
        app.settle();
        return app;
    }

    @Test
    public void theCardsOpenTheOaTodoAndTheUnifiedLists() {
        AppDriver app = homeTab("T1001");
        String screen = app.screen();
        for (String shown : new String[] {"会议安排与周计划", "关于2027年元旦放假的通知", "关于做好岁末年初安全工作的通知", "我的模块", "统一资讯"}) {
            assertTrue(shown + " on:\n" + screen, screen.contains(shown));
        }
        app.tap("请假审批：王五");
        assertEquals(TodoDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("请假审批：王五\n2026-12-15 09:30"));
        // back() returns to the home tab before the next card's 更多 is looked up.
        more(app.back(), "统一待办");
        assertEquals(UnifyTodoActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("调课申请：高等数学"));
        more(app.back(), "统一资讯");
        assertEquals(UnifyNotificationActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("校园网维护通知"));
    }

    @Test
    public void signedOutMessageBoxAsksToSignIn() {
        // With no one signed in, tapping #cbMsn asks the user to sign in instead of opening
        // messages.
        AppDriver app = homeTab(null).tap("#cbMsn");
        assertTrue(app.screen(), app.screen().contains("登录后才能使用该功能，是否现在登录？"));
    }

    @Test
    public void serviceCentreOpensACentreAndItsNews() {
        AppDriver app = homeTab("20230001").tap("智慧苑");
        assertTrue(app.screen(), app.screen().contains("学生发展中心") && app.screen().contains("成绩查询"));
        // Student 20230001 sees the student centre but not the teacher centre.
        assertFalse(app.screen(), app.screen().contains("教师发展中心"));
        app.tap("学生发展中心");
        assertEquals(CenterDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("请假申请"));
        // The header and its 更多 read as one text with two spaces between them.
        app.tap("通知公告  更多");
        assertEquals(NewsActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("寒假离校安排"));
    }

    @Test
    public void aCentresWebAppOpensAtTheAddressOfTheAppList() {
        // The service centre is reached straight after sign-in, without first opening the home
        // tab.
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("智慧苑").tap("一卡通");
        assertTrue(app.screen(), app.screen().startsWith("[LightActivity]\n一卡通"));
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) app.activity().findViewById(R.id.wv_light)).getView();
        // The centre's 一卡通 must load the same server address that the work tab's app list uses for
        // it.
        assertEquals(server.get().url() + "/h5/card/index.html", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }
}

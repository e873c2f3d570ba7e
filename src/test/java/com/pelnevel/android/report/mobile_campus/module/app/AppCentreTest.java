/*
 * Tests the work tab end to end, running each test against the test server that the rule provides
 * and driving the app through AppDriver. Each test signs in a seed user, opens the work tab, and
 * then checks three things: which app groups and apps appear, that every app row is laid out, and
 * where tapping an app or a search result leads. The text that AppDriver.screen() returns is
 * matched for labels and for the name of the current activity, given in brackets at its start.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The work tab, app search and app opening. */
@RunWith(RobolectricTestRunner.class)
public class AppCentreTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in the seed teacher T1001 and taps #layoutMain, which is the step every other test
     * here takes to reach the work tab.
     */
    private AppDriver workTab() {
        return new AppDriver().signIn("T1001", "123456").tap("#layoutMain");
    }

    @Test
    public void listsTheUsersAppsByGroupAndOpensThem() {
        AppDriver app = workTab();
        String screen = app.screen();
        // T1001's groups must include these labels, while 成绩查询 must be absent, so the list depends
        // on the user rather than being fixed.
        assertTrue(screen, screen.contains("常用服务") && screen.contains("办公服务") && screen.contains("考勤管理"));
        assertFalse(screen, screen.contains("成绩查询"));

        app.tap("一卡通");
        assertTrue(app.screen(), app.screen().startsWith("[LightActivity]\n一卡通"));
        // A web app loads its page from the test server's URL, so the expected address is built
        // from the live server URL instead of a constant.
        assertEquals(server.get().url() + "/h5/card/index.html", WebBridgesTest.pageOf(app.activity()).getLastLoadedUrl());

        // back() returns to the work tab, so one sign-in is enough to open several apps in turn.
        app.back().tap("扫一扫");
        assertTrue(app.screen(), app.screen().startsWith("[ScanBookQRNewActivity]"));
        app.back().tap("课表");
        assertTrue(app.screen(), app.screen().startsWith("[CustomTimetableActivity]"));
    }

    @Test
    public void theWorkTabShowsEveryAppOfEachGroup() {
        // User 20230001 gets a different set of apps, with four groups in ll_app_groups.
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("#layoutMain");
        ViewGroup groups = app.activity().findViewById(R.id.ll_app_groups);
        assertEquals(4, groups.getChildCount());
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView apps = groups.getChildAt(i).findViewById(R.id.rv_apps);
            // Each group's RecyclerView must have as many laid-out children as its adapter has
            // items, so no app of a group is left out of the screen.
            assertEquals(apps.getAdapter().getItemCount(), apps.getChildCount());
        }
    }

    @Test
    public void searchFindsAnAppByName() {
        AppDriver app = workTab().tap("#imgSearch").type("et_search", "录入");
        // The two leading spaces are part of how a search result row reads in the screen text.
        assertTrue(app.screen(), app.screen().contains("  成绩录入"));
        app.tap("成绩录入");
        assertTrue(app.screen(), app.screen().startsWith("[LightActivity]\n成绩录入"));
        // A term that matches no app name shows the empty-result message instead of a list.
        app.back().type("et_search", "食堂");
        assertTrue(app.screen(), app.screen().contains("没有搜索到相关应用"));
    }
}

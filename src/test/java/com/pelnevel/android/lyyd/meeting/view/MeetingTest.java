package com.pelnevel.android.lyyd.meeting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.module.app.AppCentreTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The meetings, each job from the sign-in through the app's routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MeetingTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static AppDriver open(String route, String key, String value) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        return app.start(new Intent("route" + route.replace('/', '.')).putExtra(key, value).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void mySchedulePagesPastMeetings() {
        AppDriver app = new AppDriver().signIn("T1001", "123456")
                .start(new Intent(RuntimeEnvironment.getApplication(), AppCentreTest.Host.class)).tap("我的会议");
        String screen = app.tap("近期会议（4）").screen();
        assertTrue(screen, screen.startsWith("[MeetingMainActivity]") && screen.indexOf("新年团拜会") < screen.indexOf("期末教学工作部署会"));
        app.tap("历史会议（20）").scrollToEnd("exListView");
        assertFalse(app.screen(), app.screen().contains("第1次教务例会"));
        assertTrue(app.scrollToEnd("exListView").screen().contains("第1次教务例会"));
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) return pager;
        }
        return null;
    }

    @Test
    public void theWeekPlanPagesByWeekAndAPlanJoinsMyMeetings() {
        AppDriver app = open(RouteConstants.MEETING_ROUTE, null, null).tap("周计划");
        ViewPager weeks = pager(app.activity().getWindow().getDecorView());
        weeks.setCurrentItem(14);
        app.settle();
        String week = app.screen();
        assertTrue(week, week.contains("第15周") && week.contains("学生工作例会") && !week.contains("新年团拜会"));
        weeks.setCurrentItem(16);
        app.settle();
        week = app.screen();
        assertTrue(week, week.contains("第17周") && week.contains("新年团拜会") && !week.contains("学生工作例会"));

        app.tap("会议日程").tap("近期会议（4）").tap("新年团拜会");
        assertTrue(app.screen(), app.screen().startsWith("[MeetingWeekDetailActivity]") && app.screen().contains("地点：大礼堂"));
        app.tap("添加到个人会议");
        assertEquals("已将该会议添加到首页【我的会议】", ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().data().getAsJsonObject("myWeekPlans").getAsJsonArray("T1001").toString().contains("W003"));
        app.tap("取消添加到个人会议");
        assertEquals("已将该会议取消添加到个人会议", ShadowToast.getTextOfLatestToast());
        assertFalse(server.get().data().getAsJsonObject("myWeekPlans").getAsJsonArray("T1001").toString().contains("W003"));
    }
}

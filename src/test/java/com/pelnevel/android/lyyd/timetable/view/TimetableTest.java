/*
 * Robolectric tests that drive the timetable module through AppDriver, each one signed in as
 * student 20230001 and started on one screen. The tests change the JSON held by the server rule
 * before a screen loads it, then check the text that AppDriver's screen() reads back, toasts, and
 * the server's records after each action. open() has to sign in before starting the route, and it
 * settles afterwards so the new screen can load its data.
 */
package com.pelnevel.android.lyyd.timetable.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.social.friendship.CommunityTest;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The timetable module's jobs, each from the start: signed in, the screen opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private AppDriver open(String route, Bundle extras) {
        AppDriver app = new AppDriver().signIn("20230001", "123456");
        IntentUtil.startActivity(RuntimeEnvironment.getApplication(), route, extras);
        // IntentUtil starts the activity outside AppDriver. settle() picks up that next started
        // intent, builds the activity and pushes it, and without this call activity() would still
        // return the main screen.
        app.settle();
        return app;
    }

    private JsonObject data() {
        // This is a live object in the server rule, so a property added here before open() is
        // served to the app.
        return server.get().data().getAsJsonObject("timetable");
    }

    /** Taps the entry with this text in a popup window's content. */
    private static void tapIn(View view, String text) {
        // The popup's content view is walked directly and does not settle. Every TextView whose
        // whole text matches is clicked, and the walk still goes on into its children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapIn(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void classTimetableShowsAChosenClassAndWeekWithTodayMarkedAndOpensACourse() {
        // The current term started two weeks before this week's Monday: today is in week 3.
        Calendar start = Calendar.getInstance();
        // This gives the days since Monday: Monday (2) maps to (2+5)%7=0 and Sunday (1) maps to 6.
        int today = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // For example, on a Wednesday today=2, so the date moves back 16 days to the Monday two
        // weeks earlier.
        start.add(Calendar.DAY_OF_MONTH, -today - 14);
        data().getAsJsonArray("terms").get(0).getAsJsonObject()
                .addProperty("ksrq", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start.getTime()));

        AppDriver app = open(RouteConstants.TIMETABLE, null);
        String screen = app.screen();
        assertTrue(screen, screen.contains("2026-2027学年第1学期") && screen.contains("第3周"));
        assertTrue(screen, screen.contains("计算机2301") && screen.contains("数据结构\n@A101\n08:00") && screen.contains("操作系统\n@A203\n14:00"));
        // The child at index today is read, which assumes the date row lists its labels Monday
        // first.
        TextView todayLabel = (TextView) ((LinearLayout) app.activity().findViewById(R.id.ll_date)).getChildAt(today);
        assertEquals(0xFF1E88E5, todayLabel.getCurrentTextColor());

        app.tap("计算机2301").tap("数学2401").tap("下一周");
        screen = app.screen();
        assertTrue(screen, screen.contains("第4周") && screen.contains("高等数学\n@C105\n10:00") && !screen.contains("数据结构"));

        // Each cell's lines are joined with "\n" as the screen text shows them, so this finds the
        // course in week 4 of the chosen class.
        app.tap("高等数学\n@C201\n08:00");
        screen = app.screen();
        // screen() starts with the top activity's simple name in brackets.
        assertTrue(screen, screen.startsWith("[CourseDetailActivityEx]") && screen.contains("教师：王建国") && screen.contains("时间：周一 第1-2节"));
    }

    @Test
    public void auditsACourseFilteredByGradeAndConfirmsAClashThenRemovesIt() {
        AppDriver app = open(RouteConstants.ADD_COURSE, null);
        // This moves the main looper's clock 400 ms ahead so that delayed posts run, which
        // settle() alone does not do.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        app.tap("数学学院");
        assertTrue(app.screen(), app.screen().contains("高等数学") && app.screen().contains("线性代数"));

        ChooseCourseActivity chooser = (ChooseCourseActivity) app.activity();
        app.tap("筛选");
        tapIn(chooser.filterPopup.getContentView(), "2023级");
        tapIn(chooser.filterPopup.getContentView(), "确定");
        // The popup taps above do not settle, so the filtered list loads only here.
        app.settle();
        assertFalse(app.screen(), app.screen().contains("线性代数"));

        app.tap("高等数学");
        assertTrue(app.screen(), app.screen().contains("王建国老师") && app.screen().contains("刘洋老师"));
        app.tap("添加");
        assertTrue(app.screen(), app.screen().contains("该课程与课表中已有课程时间冲突，确定添加吗？"));
        app.tap("确定");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the added courses per student number under "added".
        assertTrue(data().getAsJsonObject("added").getAsJsonArray("20230001").toString().contains("M001"));

        app.tap("已添加");
        assertEquals("该课程已添加", ShadowToast.getTextOfLatestToast());
        app.tap("移除");
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // After the removal the student's array is left empty rather than dropped.
        assertEquals("[]", data().getAsJsonObject("added").getAsJsonArray("20230001").toString());
    }

    @Test
    public void classmatesOfACourseListItsClassAndItsAuditors() {
        Bundle extras = new Bundle();
        extras.putString("xlh", "M002");
        AppDriver app = open(RouteConstants.COURSE_DETAIL, extras).tap("同班同学");
        String screen = app.screen();
        assertTrue(screen, screen.contains("同班同学(3)") && screen.contains("赵六") && screen.contains("孙七") && screen.contains("李四"));
    }

    @Test
    public void theTimetablesMenuOpensTheWidgetGuideWithItsPicture() throws Exception {
        // The guide is reached through the main screen's tabs and the toolbar button found by its
        // id name, not by a route.
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("工作").tap("课表").tap("#toolBar_image_but");
        CommunityTest.menu(app, "添加小组件");
        assertTrue(app.screen(), app.screen().startsWith("[AppWidgetGuideActivity]\n添加小组件"));
        String url = shadowOf((WebView) app.activity().findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/mobile_campus_timetable_guide_huawei.png", url);
        Application context = RuntimeEnvironment.getApplication();
        // The file URL prefix is stripped to get the asset path, and any bytes available show that
        // the packaged asset exists and is not empty.
        assertTrue(context.getAssets().open(url.substring("file:///android_asset/".length())).available() > 0);
    }
}

/*
 * Tests the student report screens: breakfast, grade, library and one-card ranks, and the term
 * study report. The open helper builds an AppInfo and hands it to AppJumper.openApp, which opens a
 * report the way an app centre entry would; settle then runs the launch. Each report shows a web
 * view, and the page helper fetches that view's last URL with its headers through AppDriver.page,
 * so the assertions run on the HTML the server returns. app.js calls the pages' ybginterface
 * bridge to jump between screens and to praise, and ShadowConnectivityManager takes the network
 * away for the offline test.
 */
package com.pelnevel.android.lyyd.student_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The student reports: their pages for the signed-in user, praises from the pages, offline. */
@RunWith(RobolectricTestRunner.class)
public class StudentReportTest {
    /**
     * The trailing dot lets activity paths such as "gradeReport.view.GradeReportActvity" be
     * appended directly.
     */
    private static final String PACKAGE = "com.pelnevel.android.lyyd.student_report.";

    @Rule
    public final ServerRule server = new ServerRule();

    private static AppDriver open(AppDriver app, String name, String activity) {
        AppInfo info = new AppInfo();
        info.setYYMC(name);
        // LX "1" together with OPENAPPLICATION gives the entry type and the activity class that
        // AppJumper opens.
        info.setLX("1");
        info.setOPENAPPLICATION(PACKAGE + activity);
        AppJumper.openApp(RuntimeEnvironment.getApplication(), info);
        app.settle();
        return app;
    }

    private static WebView web(AppDriver app) {
        return app.activity().findViewById(R.id.report_web);
    }

    /** The page the report's web view loaded, as the server answers it. */
    private static String page(AppDriver app) {
        // Re-fetches the page the web view last loaded, with its headers, so the HTML can be
        // checked.
        return AppDriver.page(shadowOf(web(app)).getLastLoadedUrl(), shadowOf(web(app)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void breakfastRankOpensFromTheAppCentreWithItsTotalRankAndMyPage() {
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("#layoutMain").tap("早餐排行");
        assertTrue(app.screen(), app.screen().startsWith("[BreakfastReportActvity]\n早餐排行"));
        String classRank = page(app);
        // The class rank lists only the user's class, so 孙七, who tops the school-wide rank, is
        // absent.
        assertTrue(classRank, classRank.contains("软件2301 2024-2025学年第1学期</p><ol><li>王五 61次") && !classRank.contains("孙七"));

        app.js("ybginterface.JumpToTotalRank()");
        assertTrue(app.screen(), app.screen().startsWith("[TotalRankActivity]"));
        assertTrue(app.screen(), app.screen().contains("全校 2024-2025学年第1学期\n  孙七 70次")); // the page shows, not a loading state

        app.back();
        app.js("ybginterface.JumpToMyActivity()");
        assertTrue(app.screen(), app.screen().startsWith("[PersonalActivity]"));
        // The personal page shows the user's praise count and the breakfast count with class rank
        // for a term.
        assertTrue(page(app), page(app).contains("张三 软件2301 收到赞0") && page(app).contains("2024-2025-1 早餐52次 班级第2名"));
    }

    @Test
    public void eachReportOpensItsPageForTheUser() {
        AppDriver app = new AppDriver().signIn("20230001", "123456");
        assertTrue(page(open(app, "绩点排行", "gradeReport.view.GradeReportActvity")).contains("<li>赵六 3.8 赞0"));
        // back returns to the previous screen before the next report opens, so each page check
        // reads that report's web view.
        assertTrue(page(open(app.back(), "借阅排行", "libraryReport.view.LibraryReportActvity")).contains("<li>王五 20本</li><li>张三 12本"));
        assertTrue(page(open(app.back(), "消费排行", "onecardReport.view.OnecardReportActvity")).contains("<li>赵六 1999.9元"));

        String study = page(open(app.back(), "学期学习报告", "studyReport.view.StudyReportActivity"));
        // The study report page carries the JumpToDetail hook that the next line calls.
        assertTrue(study, study.contains("2023-2024-2 绩点3.21") && study.contains("JumpToDetail"));
        app.js("ybginterface.JumpToDetail()");
        assertTrue(app.screen(), app.screen().startsWith("[DetailActivity]\n学期学习报告"));
        assertTrue(page(app), page(app).contains("<title>2024-2025学年第1学期</title>") && page(app).contains("数据结构 91"));
    }

    @Test
    public void withoutATermTheDetailShowsTheEmptyPage() {
        // T1001 has no study term, so the detail shows the empty page.
        AppDriver app = open(new AppDriver().signIn("T1001", "123456"), "学期学习报告", "studyReport.view.StudyReportActivity");
        app.js("ybginterface.JumpToDetail()");
        assertTrue(app.screen(), app.screen().contains("暂无成绩（本学期暂无学习报告）"));
        // A null last URL shows the empty page came from the app and no web page was loaded.
        assertNull(shadowOf(web(app)).getLastLoadedUrl());
    }

    @Test
    public void praisesAndCancelsFromThePages() {
        AppDriver app = open(new AppDriver().signIn("20230001", "123456"), "绩点排行", "gradeReport.view.GradeReportActvity");
        // The bridge argument is the JSON payload, then "|", then the name of the page's callback.
        app.js("ybginterface.praise({\"praiseId\":\"20230002\"}|onPraised)");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // After a praise, the row's count goes to 1 and its button switches to cancelPraise.
        assertTrue(page(app), page(app).contains("王五 3.12 赞1 <button onclick=\"ybginterface.cancelPraise("));
        app.js("ybginterface.cancelPraise({\"praiseId\":\"20230002\"}|onPraised)");
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertTrue(page(app), page(app).contains("王五 3.12 赞0"));

        open(app.back(), "借阅排行", "libraryReport.view.LibraryReportActvity");
        // On the library report a praise with only a callback praises the report itself; the
        // server stores it with the term 2024-2025-1.
        app.js("ybginterface.praise(onPraised)");
        assertTrue(page(app), page(app).contains("本学期借阅排行 赞1"));
        assertEquals("2024-2025-1", server.get().data().getAsJsonArray("reportPraises").get(0).getAsJsonObject().get("term").getAsString());
    }

    @Test
    public void aPraiseTheServerRefusesIsNotStored() {
        AppDriver app = open(new AppDriver().signIn("20230001", "123456"), "早餐排行", "breakfastReport.view.BreakfastReportActvity");
        // Praising oneself and cancelling a praise that was never given both fail on the server:
        // no toast shows and nothing is stored.
        app.js("ybginterface.praise(20230001|onPraised)").js("ybginterface.cancelPraise(20230002|onPraised)");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.get().data().getAsJsonArray("reportPraises").size());
    }

    @Test
    public void offlineAReportShowsTheNetworkErrorPage() {
        AppDriver app = new AppDriver().signIn("20230001", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(app, "消费排行", "onecardReport.view.OnecardReportActvity");
        assertTrue(app.screen(), app.screen().contains("网络连接失败，请检查网络"));
        // Offline, the report shows its error page and never asks the web view to load.
        assertNull(shadowOf(web(app)).getLastLoadedUrl());
        open(app.back(), "借阅排行", "libraryReport.view.LibraryReportActvity");
        assertTrue(app.screen(), app.screen().contains("网络连接失败，请检查网络"));
    }
}

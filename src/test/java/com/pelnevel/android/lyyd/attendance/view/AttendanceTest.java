/*
 * Each test signs in through AppDriver against the server that ServerRule provides. It taps by
 * visible text or by "#" plus a view id, then checks the text dump from screen(), which starts
 * with the activity's name in brackets. The qualifiers give every test the same 400 by 1000 dp
 * screen.
 */
package com.pelnevel.android.lyyd.attendance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The attendance screens, each job from the sign-in, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AttendanceTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Starts the attendance main screen right after signing in, instead of reaching it from the
     * home screen as the first test does.
     */
    private static AppDriver open(String account) {
        return new AppDriver().signIn(account, "123456")
                .start(new Intent(RuntimeEnvironment.getApplication(), AttendanceMainActivity.class));
    }

    @Test
    public void myMonthAndTheLeadersStatistics() {
        // Adds today's punch to the server's data before the app asks for it. 08:45 is after the
        // 08:30 shift start, so it counts as one late arrival, while 17:40 after 17:30 is normal.
        server.get().data().getAsJsonObject("attendancePunches").getAsJsonObject("T1001")
                .addProperty(LocalDate.now().toString(), "08:45-17:40");
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("#layoutMain").tap("考勤管理");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[AttendanceMainActivity]\n考勤月历\n个人考勤记录\n院系月份统计"));
        assertTrue(screen, screen.contains("迟到\n1次") && screen.contains("  上班 08:45 迟到\n  下班 17:40 正常"));
        assertTrue(screen, screen.contains("班次；08:30-17:30    考勤组：行政考勤组"));
        screen = app.tap("院系月份统计").screen();
        // The total of 5 is the two departments' head counts, 3 and 2, added up.
        assertTrue(screen, screen.contains("考勤人数5人\n  教务处\n  3人\n  学生处\n  2人"));
    }

    @Test
    public void picksAMonthAndOpensAPersonsMonth() {
        AppDriver app = open("T1001").tap("院系月份统计").tap("#tvDate").tap("2025年").tap("3月").tap("确定").tap("教务处");
        String screen = app.screen();
        assertTrue(screen, screen.contains("2025-03\n考勤人数5人"));
        assertTrue(screen, screen.contains("李老师\n  正常17天  异常4次\n  王老师\n  正常19天  异常2次"));

        screen = app.tap("王老师").tap("#tvDate").tap("2025年").tap("3月").tap("确定").screen();
        // The person's header lists month, name, department, normal days and required days; its 19
        // matches the 正常19天 shown in the department's list.
        assertTrue(screen, screen.startsWith("[AttendancePersonalActivity]\n考勤月历\n2025-03\n王老师\n教务处\n正常打卡19天\n月需打卡21天"));
        assertTrue(screen, screen.contains("迟到\n2次"));
        // Scrolling to the end lays out the late day's rows, so they enter the dump.
        screen = app.scrollToEnd("listView").screen();
        assertTrue(screen, screen.contains("03-10 周一\n  上班 08:40 迟到\n  下班 17:35 正常"));
    }

    @Test
    public void someoneWithoutAGroupGetsOnlyTheRecordPageAndIsTold() {
        String screen = open("20230001").screen();
        assertFalse(screen, screen.contains("院系月份统计"));
        assertTrue(screen, screen.contains("暂无数据"));
        assertEquals("您未加入考勤组", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeaderCannotOpenAPersonOutsideTheirDepartments() {
        // The personal screen is started through its route action with an id outside the leader's
        // departments. It must show the empty page and not that person's name.
        AppDriver app = new AppDriver().signIn("T1001", "123456").start(new Intent("route.attendance.personal")
                .putExtra("id", "T3001").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[AttendancePersonalActivity]") && screen.contains("暂无数据"));
        assertFalse(screen, screen.contains("周老师"));
    }
}

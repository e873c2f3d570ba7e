/*
 * Drives the meeting module through its routes and the main screen. It covers the schedule lists,
 * the weekly plan pager, sign-in by a code typed in place of a scan, announcements, leave reports,
 * reports with photos and creating a meeting. open starts a route as an intent action with one
 * extra; the Config qualifier fixes a 400x1000 dp screen for every test. Results are read from
 * screen text, toasts and the server's meetings, myWeekPlans and meetingReports data. attendee
 * reaches a single person's row.
 */
package com.pelnevel.android.lyyd.meeting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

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

    /**
     * Callers without an extra pass null for both key and value.
     */
    private static AppDriver open(String route, String key, String value) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        return app.start(new Intent("route" + route.replace('/', '.')).putExtra(key, value).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void mySchedulePagesPastMeetings() {
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("#layoutMain").tap("我的会议");
        String screen = app.tap("近期会议（4）").screen();
        // Both meetings must appear in the recent tab, one above the other, which the indexOf
        // comparison checks in the dump.
        assertTrue(screen, screen.startsWith("[MeetingMainActivity]") && screen.indexOf("新年团拜会") < screen.indexOf("期末教学工作部署会"));
        // History holds 20 meetings loaded in pages: after one scroll to the end the oldest is
        // still missing, and a second scroll brings it in.
        app.tap("历史会议（20）").scrollToEnd("exListView");
        assertFalse(app.screen(), app.screen().contains("第1次教务例会"));
        assertTrue(app.scrollToEnd("exListView").screen().contains("第1次教务例会"));
    }

    @Test
    public void theWeekPlanPagesByWeekAndAPlanJoinsMyMeetings() {
        AppDriver app = open(RouteConstants.MEETING_ROUTE, null, null).tap("周计划");
        ViewPager weeks = app.first(ViewPager.class);
        // Pager positions start at 0, so item 14 shows week 15 and item 16 shows week 17, each
        // listing only its own meetings.
        weeks.setCurrentItem(14);
        // settle() lets the pager's new page load before the screen is read.
        app.settle();
        String week = app.screen();
        assertTrue(week, week.contains("第15周") && week.contains("学生工作例会") && !week.contains("新年团拜会"));
        weeks.setCurrentItem(16);
        app.settle();
        week = app.screen();
        assertTrue(week, week.contains("第17周") && week.contains("新年团拜会") && !week.contains("学生工作例会"));

        app.tap("会议日程").tap("近期会议（4）").tap("新年团拜会");
        assertTrue(app.screen(), app.screen().startsWith("[MeetingWeekDetailActivity]") && app.screen().contains("地点：大礼堂"));
        // The add and cancel buttons change the account's myWeekPlans list on the server, W003
        // going in and then out, each confirmed by a toast.
        app.tap("添加到个人会议");
        assertEquals("已将该会议添加到首页【我的会议】", ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().data().getAsJsonObject("myWeekPlans").getAsJsonArray("T1001").toString().contains("W003"));
        app.tap("取消添加到个人会议");
        assertEquals("已将该会议取消添加到个人会议", ShadowToast.getTextOfLatestToast());
        assertFalse(server.get().data().getAsJsonObject("myWeekPlans").getAsJsonArray("T1001").toString().contains("W003"));
    }

    @Test
    public void aWeekPlansDetailListsItsAnnouncements() {
        AppDriver app = open(RouteConstants.MEETING_ROUTE, null, null).tap("周计划");
        app.first(ViewPager.class).setCurrentItem(16);
        app.settle();
        // The announcements tab label carries the count, here 1.
        app.tap("新年团拜会").tap("会议公告（1）");
        assertTrue(app.screen(), app.screen().contains("请全体教职工于9:50前到大礼堂入场。"));
    }

    /**
     * Searches by meeting XLH, then by USERID within its attendees, returning the first match or
     * null.
     */
    private JsonObject attendee(String xlh, String userId) {
        for (JsonElement m : server.get().data().getAsJsonArray("meetings")) {
            if (!m.getAsJsonObject().get("XLH").getAsString().equals(xlh)) continue;
            for (JsonElement a : m.getAsJsonObject().getAsJsonArray("attendees")) {
                if (a.getAsJsonObject().get("USERID").getAsString().equals(userId)) return a.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void signsInWithTheMeetingsCode() {
        AppDriver app = open(RouteConstants.MEETING_DETAIL, "xlh", "M001").tap("#toolBar_image_but");
        // The typed code is JSON naming the meeting id, standing in for what a camera scan would
        // read.
        app.type("et_scan_code", "{\"meetingId\":\"HY001\"}").tap("#btn_scan_confirm");
        assertTrue(app.screen(), app.screen().startsWith("[MeetingAttendActivity]"));
        app.tap("签到");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-in sets the attendee's STATUS to "1".
        assertEquals("1", attendee("M001", "T1001").get("STATUS").getAsString());
        // After signing in, the signed-in tab counts 2 people, the current user among them.
        assertTrue(app.screen(), app.tap("参会人员").tap("已签到（2）").screen().contains("李老师"));
    }

    @Test
    public void aRefusedSignInShowsTheServersReason() {
        AppDriver app = open(RouteConstants.MEETING_DETAIL, "xlh", "M001").tap("#toolBar_image_but");
        // HY404 names no meeting, so the server's refusal text is shown as the toast.
        app.type("et_scan_code", "{\"meetingId\":\"HY404\"}").tap("#btn_scan_confirm").tap("签到");
        assertEquals("会议不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsAndReleasesAnnouncements() {
        AppDriver app = open(RouteConstants.MEETING_DETAIL, "xlh", "M001").tap("会议公告（1）");
        assertTrue(app.screen(), app.screen().contains("请各学院于会前提交期末考试安排表。"));
        // Publishing asks for confirmation; the new announcement is listed with the old one, and
        // the count on the detail becomes 2 after back().
        app.type("et_notice", "会议改在行政楼302召开").tap("发布").tap("确定");
        assertTrue(app.screen(), app.screen().contains("会议改在行政楼302召开") && app.screen().contains("请各学院于会前提交期末考试安排表。"));
        assertTrue(app.back().screen(), app.screen().contains("会议公告（2）"));
    }

    @Test
    public void reportsALeaveWithAReason() {
        // Confirming a leave without a reason is refused; tapping the person again reopens the
        // dialog so a reason can be typed.
        AppDriver app = open(RouteConstants.MEETING_DETAIL, "xlh", "M001").tap("参会人员").tap("未签到（2）").tap("李老师").tap("确定");
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        app.tap("李老师").type("et_reason", "外出参加培训").tap("确定");
        // The reason is stored on the attendee row and then shown in brackets after the name in
        // the leave tab.
        assertEquals("外出参加培训", attendee("M001", "T1001").get("REASON").getAsString());
        assertTrue(app.screen(), app.tap("参会人员").tap("请假（1）").screen().contains("李老师（外出参加培训）"));
    }

    @Test
    public void writesAReportWithPhotosAndEditsIt() {
        AppDriver app = open(RouteConstants.MEETING_DETAIL, "xlh", "M001").tap("会议报告");
        app.type("edit_content", "会议部署了期末考试工作").tap("#image_album").allow().tap("campus1.png").tap("campus2.png").tap("完成(2/9)");
        app.tap("#image_camera").allow().tap("完成"); // the camera's photo too, kept on the phone's storage
        // The album gave 2 photos and the camera 1, so PIC holds 3.
        assertEquals("会议报告保存成功~", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.get().data().getAsJsonArray("meetingReports").get(0).getAsJsonObject();
        assertEquals(3, report.getAsJsonArray("PIC").size());

        // Reopening the report shows the three stored photos, and saving with no change is refused
        // with a toast.
        app.tap("会议报告");
        assertEquals(3, ((ViewGroup) app.activity().findViewById(R.id.photoAdapter)).getChildCount());
        app.tap("完成");
        assertEquals("当前内容未作修改", ShadowToast.getTextOfLatestToast());
        // After one photo is deleted the save succeeds; the report object read earlier is checked
        // again, so the test relies on the server updating it in place.
        app.tap("#iv_delete").tap("完成");
        assertEquals("会议报告修改成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, report.getAsJsonArray("PIC").size());
    }

    @Test
    public void addsAMeetingWithATitleAndAStartTime() {
        // Checks run in order: title first, then a start time matching yyyy-MM-dd HH:mm, and only
        // then creation; afterwards the recent tab counts 5.
        AppDriver app = open(RouteConstants.MEETING_ROUTE, null, null).tap("#imgAdd").tap("提交");
        assertEquals("请输入会议主题", ShadowToast.getTextOfLatestToast());
        app.type("et_title", "寒假值班安排会").type("et_time", "明天上午").tap("提交");
        assertEquals("请输入正确的开始时间（yyyy-MM-dd HH:mm）", ShadowToast.getTextOfLatestToast());
        app.type("et_time", "2027-01-10 09:00").type("et_address", "行政楼301").tap("提交");
        assertEquals("会议创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen(), app.tap("近期会议（5）").screen().contains("寒假值班安排会"));
    }
}

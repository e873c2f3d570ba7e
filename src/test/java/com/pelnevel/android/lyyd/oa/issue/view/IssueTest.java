/*
 * Covers issue meetings: the review list, notifications, a meeting's detail with its switches,
 * progress and deletions, applying an issue, and pushing meetings to people. The people selector
 * used for pushing runs work on a background looper, so settle idles every live non-main looper as
 * well as the driver. meeting finds a stored meeting by WF_ORUNID, so tests can check each switch
 * against the server's issueMeetings data.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The issue meetings (议题): review list, notifications, a meeting's detail, pushing it. */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Only builds the action; callers add their extras and pass it straight to start().
     */
    private static Intent route(String route) {
        return new Intent("route" + route.replace('/', '.'));
    }

    private JsonObject meeting(String id) {
        for (JsonElement m : server.get().data().getAsJsonArray("issueMeetings")) {
            if (m.getAsJsonObject().get("WF_ORUNID").getAsString().equals(id)) return m.getAsJsonObject();
        }
        return null;
    }

    /** Settles the app, the selector's background thread included. */
    private static AppDriver settle(AppDriver app) {
        // Runs three rounds, each idling all live non-main loopers and then settling the driver,
        // so work passed back and forth between the selector's thread and the main thread can
        // finish; threads no longer alive are skipped.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            app.settle();
        }
        return app;
    }

    @Test
    public void theReviewListOpensAMeetingFromTheAppCentreAndOpensItsDetail() {
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("#layoutMain").tap("议题审议");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[IssueMainActivity]") && screen.contains("党委常委会") && screen.contains("1个会议"));
        // Opening the meeting sets ISOPEN to "1" on the server and removes the button from the
        // screen.
        app.tap("校长办公会").tap("开启会议");
        assertEquals("1", meeting("HY2024002").get("ISOPEN").getAsString());
        assertFalse(app.screen(), app.screen().contains("开启会议"));
        // The 10th meeting must not appear in this list.
        assertFalse(app.screen(), app.screen().contains("第10次"));
        app.tap("2024年第9次校长办公会");
        assertTrue(app.screen(), app.screen().startsWith("[IssueDetailActivity]") && app.screen().contains("关于暑期教师培训安排的议题"));
    }

    @Test
    public void notificationsOpenTheDetailWhichHidesIssuesAndRefusesChangesToOthers() {
        AppDriver app = new AppDriver().signIn("T1001", "123456").start(route(RouteConstants.ISSUE_NOTIFICATION));
        assertTrue(app.screen(), app.screen().contains("2024年第10次校长办公会") && app.screen().contains("赵校长"));
        app.tap("2024年第10次校长办公会");
        assertTrue(app.screen(), app.screen().startsWith("[IssueDetailActivity]") && app.screen().contains("行政楼205会议室"));
        // The detail opened from a notification hides this issue.
        assertFalse(app.screen(), app.screen().contains("关于外国语学院设置新专业的议题"));
        // This meeting belongs to someone else: closing reporting is refused with a toast, the
        // preview box stays checked and the stored REPORT_STATUS stays "1".
        app.tap("关闭填报");
        assertEquals("无权管理该议题会议", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) app.activity().findViewById(R.id.cbPreview)).isChecked());
        assertEquals("1", meeting("HY2024003").get("REPORT_STATUS").getAsString());
    }

    @Test
    public void aDetailSwitchesReportingAndDisplaySetsProgressAndDeletes() {
        AppDriver app = new AppDriver().signIn("T1001", "123456")
                .start(route(RouteConstants.ISSUE_DETAIL).putExtra("id", "HY2024001").putExtra("isClick", true));
        // The two taps close reporting and display, setting REPORT_STATUS and STATUS to "0";
        // reopening display sets STATUS back to "1".
        app.tap("关闭填报").tap("关闭显示");
        assertEquals("0", meeting("HY2024001").get("REPORT_STATUS").getAsString());
        assertEquals("0", meeting("HY2024001").get("STATUS").getAsString());
        app.tap("开启显示");
        assertEquals("1", meeting("HY2024001").get("STATUS").getAsString());
        // Choosing the finished state for the second issue replaces its label and stores JZQK "1".
        app.tap("上会排队中").tap("上会结束");
        assertTrue(app.screen(), !app.screen().contains("上会排队中") && app.screen().contains("上会结束"));
        assertEquals("1", meeting("HY2024001").getAsJsonArray("issues").get(1).getAsJsonObject().get("JZQK").getAsString());
        // Deleting removes one of the two issues from the screen and from the server, leaving 1.
        app.tap("删除");
        assertFalse(app.screen(), app.screen().contains("关于修订本科生学籍管理办法的议题"));
        assertEquals(1, meeting("HY2024001").getAsJsonArray("issues").size());
    }

    @Test
    public void pushesTheOpenMeetingsToChosenDepartmentsAndPeopleAndNothingWhenNoneIsChosen() {
        AppDriver app = new AppDriver().signIn("T1001", "123456").start(route(RouteConstants.ISSUE_PUSH));
        // With no one chosen, submitting sends no pushIssue request, as the server's served paths
        // show.
        app.tap("#apply_submit");
        assertFalse(server.get().served().contains("/mobileapi_ydxy/api/issue/pushIssue"));
        settle(app.tap("添加"));
        // A department is opened and a person chosen, each step settled so the selector's results
        // come back before the next tap.
        settle(settle(app.tap("校长办公室")).tap("赵校长")).tap("完成");
        settle(app);
        assertTrue(app.screen(), app.screen().startsWith("[IssuePushActivity]") && app.screen().contains("校长办公室"));
        // The last child of the people list opens the selector again to add one more person.
        RecyclerView people = app.activity().findViewById(R.id.issuePeople).findViewById(R.id.recyclerView);
        people.getChildAt(people.getChildCount() - 1).performClick();
        settle(settle(settle(app).tap("外国语学院")).tap("刘老师")).tap("完成");
        settle(app).tap("推送");
        assertTrue(app.screen(), app.screen().startsWith("[MainActivity]"));
        JsonObject notices = server.get().data().getAsJsonObject("issueNotices");
        // Each recipient's notice list on the server holds meeting ids; T1009 gets one, T1004 gets
        // two, and T1003 gets no key at all.
        assertEquals("[\"HY2024001\"]", notices.get("T1009").toString());
        assertEquals("[\"HY2024001\",\"HY2024003\"]", notices.get("T1004").toString());
        assertFalse(notices.has("T1003"));
    }

    @Test
    public void anIssueAppliedFromTheDetailShowsThereOnceTheServerHasIt() {
        AppDriver app = new AppDriver().signIn("T1001", "123456")
                .start(route(RouteConstants.ISSUE_DETAIL).putExtra("id", "HY2024001").putExtra("isClick", true));
        // Submitting an empty form is refused with a toast naming both required fields.
        app.tap("申报议题").tap("提交");
        assertEquals("请填写议题名称和汇报部门", ShadowToast.getTextOfLatestToast());
        // Name and department are compound views, so the text is set on the EditText inside each
        // one.
        ViewGroup name = app.activity().findViewById(R.id.issueName);
        ((EditText) name.findViewById(R.id.text_editcontent)).setText("关于图书馆延长开放时间的议题");
        ViewGroup department = app.activity().findViewById(R.id.issueReportDepartment);
        ((EditText) department.findViewById(R.id.text_editcontent)).setText("图书馆");
        app.tap("提交");
        assertTrue(app.screen(), app.screen().startsWith("[IssueDetailActivity]"));
        // The detail list grows to 3 issues, and the new one is stored at index 2 with its
        // department in TCBM.
        assertEquals(3, ((ListView) app.activity().findViewById(R.id.listView)).getCount());
        assertEquals("图书馆", meeting("HY2024001").getAsJsonArray("issues").get(2).getAsJsonObject().get("TCBM").getAsString());
    }
}

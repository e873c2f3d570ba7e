/*
 * Drives the schedule screens under Robolectric as a signed-in user would, then checks the
 * rendered screen text, toasts, the server's "schedules" data and the device calendar provider.
 * Each test signs in through AppDriver and either taps its way to a screen or starts one directly.
 * The open helper starts a screen through a "route."-prefixed intent that carries the schedule id
 * as the "xlh" extra. The schedule helper looks a row up by SCHEDULE_ID in the server data, both
 * to seed a test and to see what the UI saved. The checked helper reads a radio button's state by
 * its label.
 */
package com.pelnevel.android.lyyd.schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The schedule screens, each job from the sign-in, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ScheduleTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own ServerRule
     * instance.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in as T1001 first, since every route screen here expects a signed-in user; a null xlh,
     * as in refusesAnEndBeforeTheStart, opens the add screen with no schedule.
     */
    private static AppDriver open(String route, String xlh) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        // setPackage limits the implicit "route.<name>" action to the app's own package, so it
        // resolves only to the app's activities.
        return app.start(new Intent("route." + route).putExtra("xlh", xlh).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Returns true when any RadioButton in the tree with exactly this text is checked; a matching
     * but unchecked button yields false for that branch, and the search goes on through its
     * siblings.
     */
    private static boolean checked(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) return ((RadioButton) view).isChecked();
        // The instanceof check sits in the loop condition, so leaf views skip the loop and fall
        // through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (checked(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private JsonObject schedule(String id) {
        // Does a linear scan of the server's schedules array; the Gson object returned is the
        // array's own element, not a copy.
        for (JsonElement s : server.get().data().getAsJsonArray("schedules")) {
            if (s.getAsJsonObject().get("SCHEDULE_ID").getAsString().equals(id)) return s.getAsJsonObject();
        }
        // Returns null when no row has the id, which is what showsEditsAndDeletesASchedule asserts
        // after a delete.
        return null;
    }

    @Test
    public void theMonthMarksDaysWithItemsAndADayListsThem() {
        AppDriver app = new AppDriver().signIn("T1001", "123456")
                .start(new Intent(RuntimeEnvironment.getApplication(), ScheduleLaunchActivity.class));
        app.tap("#schedule_date_tv");
        // The picker opens on the real current year, so the loop steps it to 2026 one tap at a
        // time: from 2024 it taps "›" twice, and from 2027 it taps "‹" once; the loop stops as
        // soon as y equals 2026.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        for (int y = year; y != 2026; y += y < 2026 ? 1 : -1) app.tap(y < 2026 ? "›" : "‹");
        app.tap("12月");
        String month = app.screen();
        // A "•" line directly after a day number marks a day with items, so 16 and 18 are marked
        // while 17 and 19 are not.
        assertTrue(month, month.startsWith("[ScheduleMainActivity]") && month.contains("\n16\n•\n17\n18\n•\n19\n"));
        // split with limit -1 keeps trailing empty pieces, so length - 1 is exactly the number of
        // dot separators, which here means only two marked days in the month.
        assertEquals(month, 2, month.split("\n•\n", -1).length - 1);

        String day = app.tap("16").screen();
        // The OA item at 11:00 must come before S1 at 14:00 on the same day, so the day list is in
        // time order.
        assertTrue(day, day.contains("2026年12月16日") && day.indexOf("校领导接待日") < day.indexOf("教研室例会"));
        // 社团活动 is S3, which belongs to another user (see aScheduleOfAnotherUserIsNotShown), so it
        // must not show even on its date.
        assertFalse(day, day.contains("社团活动"));
        assertTrue(app.tap("18").screen().contains("批改作业"));
        assertTrue(app.tap("17").screen().contains("暂无数据"));
    }

    @Test
    public void backFromADetailKeepsTheMonth() {
        // Moves S1 onto today so that it appears in the home page's list and in the month that
        // opens by default; 00:00 to 23:59 covers the whole day.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        schedule("S1").addProperty("KSRQ", today + " 00:00");
        schedule("S1").addProperty("END_TIME", today + " 23:59");
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("更多").tap("教研室例会").back();
        String month = app.screen();
        // After back, the month view has to be showing again, with S1 listed and its day still
        // marked by a dot.
        assertTrue(month, month.startsWith("[ScheduleMainActivity]") && month.contains("教研室例会") && month.contains("\n•\n"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the device's text sizes
    public void onAPhonesScreenTheDayListShowsBelowTheMonth() {
        AppDriver app = new AppDriver().signIn("T1001", "123456")
                .start(new Intent(RuntimeEnvironment.getApplication(), ScheduleLaunchActivity.class));
        // On a 320x470dp screen the container under the month must still get real height; a height
        // at or near zero would mean the month pushed the list off screen.
        assertTrue(app.activity().findViewById(R.id.schedule_container).getHeight() > 50);
    }

    @Test
    public void addsASchedule() {
        // Sync is chosen before the calendar permission is granted.
        AppDriver app = new AppDriver().signIn("T1001", "123456").tap("+").tap("添加日程").tap("同步到手机日历");
        assertTrue(checked(app.activity().getWindow().getDecorView(), "不同步")); // until the calendar is allowed
        // Saving with an empty title is refused with a toast, before any other field is checked.
        app.allow().tap("保存");
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast());
        app.type("etTitle", "期末监考").type("etLocation", "教学楼A101")
                .type("etStartTime", "2026-12-20 10:00").type("etEndTime", "2026-12-20 12:00")
                .tap("指定时间").tap("保存");
        assertEquals("请输入指定时间", ShadowToast.getTextOfLatestToast());
        // Switching to 不提醒 clears the need for a time, and 紧急 sets the priority; this save
        // succeeds.
        app.tap("不提醒").tap("紧急").tap("保存");

        // The new schedule is expected under id S4, after the seeded rows.
        JsonObject added = schedule("S4");
        assertEquals("期末监考", added.get("TITLE").getAsString());
        assertEquals("教学楼A101", added.get("LOCATE").getAsString());
        assertEquals("2026-12-20 12:00", added.get("END_TIME").getAsString());
        // The 紧急 priority is stored as SCHEDULE_COLOR "1".
        assertEquals("1", added.get("SCHEDULE_COLOR").getAsString());
        assertEquals("T1001", added.get("userId").getAsString());
        // Reads the device calendar provider directly to prove the save also wrote an event with
        // the same title and location.
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.EVENT_LOCATION}, CalendarContract.Events.TITLE + "=?", new String[]{"期末监考"}, null)) {
            assertTrue(events.moveToFirst());
            assertEquals("教学楼A101", events.getString(0));
        }
        // A successful add returns straight to the main screen.
        assertTrue(app.screen(), app.screen().startsWith("[MainActivity]"));

        String detail = app.tap("更多").tap("20").tap("期末监考").screen(); // the phone's calendar finds its event
        assertTrue(detail, detail.contains("日程同步\n同步到手机日历"));
        // Editing a synced schedule must update its calendar event in place: the count stays at 1
        // and only the location changes.
        app.tap("编辑").type("etLocation", "教学楼A102").tap("保存");
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.EVENT_LOCATION}, CalendarContract.Events.TITLE + "=?", new String[]{"期末监考"}, null)) {
            assertEquals(1, events.getCount());
            assertTrue(events.moveToFirst());
            assertEquals("教学楼A102", events.getString(0));
        }
    }

    @Test
    public void showsEditsAndDeletesASchedule() {
        // Opens S1's detail by route, skipping the month screen.
        AppDriver app = open("schedule.ScheduleDetailActivity", "S1");
        String detail = app.screen();
        assertTrue(detail, detail.contains("教研室例会\n重要") && detail.contains("行政楼301") && detail.contains("2026-12-16 14:00"));
        app.tap("编辑").type("etLocation", "行政楼302").tap("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("行政楼302", schedule("S1").get("LOCATE").getAsString());
        // After a save, the detail screen shows again, still with its edit button.
        assertTrue(app.screen().contains("编辑"));

        app.tap("删除日程");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(schedule("S1"));
    }

    @Test
    public void showsAnOaScheduleReadOnly() {
        String detail = open("schedule.ScheduleOADetailActivity", "OA1").screen();
        assertTrue(detail, detail.startsWith("[ScheduleOADetailActivity]") && detail.contains("校领导接待日\n紧急")
                && detail.contains("校长办公室") && detail.contains("2026-12-16 11:00"));
        assertFalse(detail, detail.contains("删除日程") || detail.contains("编辑"));
    }

    @Test
    public void refusesAnEndBeforeTheStart() {
        open("schedule.AddScheduleActivity", null).type("etTitle", "期末监考").type("etLocation", "教学楼A101")
                .type("etStartTime", "2026-12-20 10:00").type("etEndTime", "2026-12-20 09:00").tap("保存");
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        // A refused save sends nothing to the server, so the array keeps its three seeded rows.
        assertEquals(3, server.get().data().getAsJsonArray("schedules").size());
    }

    @Test
    public void aScheduleOfAnotherUserIsNotShown() {
        // S3 exists on the server but belongs to another user, so the detail shows a toast and the
        // empty state instead of its title.
        String detail = open("schedule.ScheduleDetailActivity", "S3").screen();
        assertEquals("日程不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(detail, detail.contains("暂无数据") && !detail.contains("社团活动"));
    }
}

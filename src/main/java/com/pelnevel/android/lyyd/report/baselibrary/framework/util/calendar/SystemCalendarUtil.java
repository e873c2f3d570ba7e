/*
 * Adds, finds and deletes events in the phone's calendar through CalendarContract. Each public
 * call first parses its time text with millis and stops (false or no effect) when that gives -1.
 * addEvent then picks a calendar with calendarId, inserts the event and, when the alert time is
 * usable, a reminder row tied to the new event's id. Events are matched by exact title and start
 * millisecond, so hasEvent and deleteEvent find only what was written with the same title and time
 * text.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The phone's calendar, through its content provider (the calendar permissions must be held).
 * Events are found by their title and start; times are written in DateUtil.DEFAULT_FORMAT. The
 * app's events go to the phone's first calendar, or to a local one it makes when there is none.
 */
public class SystemCalendarUtil {
    /**
     * Serves as the local calendar's account, owner and internal name.
     */
    private static final String ACCOUNT = "mobile_campus";

    /** Adds an event, with an alert at remindTime when one is given. Returns whether it was written. */
    public static boolean addEvent(Context context, String title, String detail, String location,
                                   String startTime, String endTime, String remindTime) {
        long start = millis(startTime);
        long end = millis(endTime);
        // Empty or unreadable start or end text stops here, before anything is written.
        if (start < 0 || end < 0) return false;
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        long calendarId = calendarId(resolver);
        // -1 means no calendar was found and creating one failed.
        if (calendarId < 0) return false;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, detail);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        // The times were parsed in the default time zone, so the event is stamped with the same
        // zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) return false;
        long remind = millis(remindTime);
        // The alert is added only when it falls at or before the start. For example, a start of
        // 10:00 and a remind time of 09:30 differ by 1,800,000 ms, so MINUTES is 30. Integer
        // division drops leftover seconds, so an alert 90 s before the start gives 1.
        if (remind >= 0 && remind <= start) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, (start - remind) / 60000);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder insert's result is not checked; addEvent returns true once the event
            // row exists.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return true;
    }

    /** Whether the calendar has an event with this title starting at startTime. */
    public static boolean hasEvent(Context context, String title, String startTime) {
        long start = millis(startTime);
        if (start < 0) return false;
        try (Cursor cursor = context.getApplicationContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=? AND "
                        + CalendarContract.Events.DTSTART + "=?", new String[]{title, String.valueOf(start)}, null)) {
            // A null cursor counts as no match.
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** Deletes the events with this title starting at startTime. */
    public static void deleteEvent(Context context, String title, String startTime) {
        long start = millis(startTime);
        if (start < 0) return;
        // Removes every matching event, not only the first.
        context.getApplicationContext().getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{title, String.valueOf(start)});
    }

    private static long calendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Uses whichever calendar row the provider returns first, since no sort order is
            // given.
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        // Creating a calendar is a sync-adapter operation, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the account name and a local account type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "校园日程");
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access lets the app write events to this calendar.
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri created = resolver.insert(uri, calendar);
        // -1 when the provider refuses the insert.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** The time in DateUtil.DEFAULT_FORMAT as milliseconds, or -1 when it is empty or unreadable. */
    private static long millis(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        try {
            // Parses with the default locale and time zone, so the same text gives a different
            // instant on a phone set to another zone.
            return new SimpleDateFormat(DateUtil.DEFAULT_FORMAT).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}

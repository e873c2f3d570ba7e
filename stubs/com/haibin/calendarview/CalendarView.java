/*
 * Stand-in for com.haibin.calendarview.CalendarView (the CalendarView library is not served by
 * Maven): a month grid with the members the app calls. It opens on today, selected. "‹" and "›"
 * page the months (the library swipes); a day's tap selects it; days given to setSchemeDate show a
 * dot in their scheme colour; showYearSelectLayout shows a year's twelve months to jump to. It
 * tells its listeners as the library does: the selected day (also once when the listener is
 * set), the month paged to, the year paged to in the year layout.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout monthLayout;
    private final LinearLayout yearLayout;
    private final TextView yearText;
    private final Calendar today;
    private Calendar selected;
    private int year;
    private int month;
    private int yearShown;
    private boolean mondayFirst;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        year = today.getYear();
        month = today.getMonth();

        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        addView(monthLayout);
        WeekViewPager weekPager = new WeekViewPager(context);
        weekPager.setId(getResources().getIdentifier("vp_week", "id", context.getPackageName()));
        weekPager.setVisibility(GONE);
        addView(weekPager);

        yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(LinearLayout.VERTICAL);
        yearLayout.setBackgroundColor(Color.WHITE);
        yearLayout.setVisibility(GONE);
        LinearLayout yearRow = row();
        yearRow.addView(cell("‹", v -> showYear(yearShown - 1, true)));
        yearText = cell("", null);
        yearRow.addView(yearText);
        yearRow.addView(cell("›", v -> showYear(yearShown + 1, true)));
        yearLayout.addView(yearRow);
        for (int r = 0; r < 3; r++) {
            LinearLayout months = row();
            for (int c = 1; c <= 4; c++) {
                final int m = r * 4 + c;
                months.addView(cell(m + "月", v -> {
                    yearLayout.setVisibility(GONE);
                    monthLayout.setVisibility(VISIBLE);
                    goTo(yearShown, m);
                }));
            }
            yearLayout.addView(months);
        }
        addView(yearLayout);
        render();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    /** Marks the days of the map (keyed by Calendar.toString()) with a dot in their scheme colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        render();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setWeekStarWithMon() {
        mondayFirst = true;
        render();
    }

    /** Shows the year's months in place of the month grid; a tap on one goes to it. */
    public void showYearSelectLayout(int year) {
        showYear(year, false);
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
    }

    private void showYear(int year, boolean tell) {
        yearShown = year;
        yearText.setText(year + "年");
        if (tell && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    private void goTo(int year, int month) {
        if (month < 1) {
            year--;
            month = 12;
        } else if (month > 12) {
            year++;
            month = 1;
        }
        this.year = year;
        this.month = month;
        selected = year == today.getYear() && month == today.getMonth() ? today : day(year, month, 1);
        render();
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private void render() {
        monthLayout.removeAllViews();
        LinearLayout nav = row();
        // The months page only by these arrows and without bound on the year, where the library
        // swipes and stops at the ends of its range of years.
        nav.addView(cell("‹", v -> goTo(year, month - 1)));
        nav.addView(cell("", null));
        nav.addView(cell("›", v -> goTo(year, month + 1)));
        monthLayout.addView(nav);
        LinearLayout header = row();
        for (int i = 0; i < 7; i++) {
            TextView name = cell(WEEK[(i + (mondayFirst ? 1 : 0)) % 7], null);
            name.setTextColor(Color.GRAY);
            header.addView(name);
        }
        monthLayout.addView(header);
        int offset = (day(year, month, 1).getWeek() - (mondayFirst ? 1 : 0) + 7) % 7;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int first = 1 - offset; first <= days; first += 7) {
            LinearLayout week = row();
            for (int d = first; d < first + 7; d++) {
                // Days outside the month stay blank, where the library by default fills them with
                // the neighbouring months' days.
                week.addView(d >= 1 && d <= days ? dayCell(day(year, month, d)) : cell("", null));
            }
            monthLayout.addView(week);
        }
    }

    private View dayCell(Calendar day) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setTag(day.toString());
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView number = cell(String.valueOf(day.getDay()), null);
        if (day.toString().equals(today.toString())) number.setTypeface(Typeface.DEFAULT_BOLD);
        cell.addView(number, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar scheme = schemes.get(day.toString());
        // The dot is small and tight under the number, so that a month's rows leave room below it.
        number.setPadding(0, 4, 0, 0);
        TextView dot = cell("•", null);
        dot.setTextSize(8);
        dot.setIncludeFontPadding(false);
        dot.setPadding(0, 0, 0, 2);
        dot.setTextColor(scheme == null ? Color.TRANSPARENT : scheme.getSchemeColor());
        dot.setVisibility(scheme == null ? INVISIBLE : VISIBLE);
        cell.addView(dot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (day.toString().equals(selected.toString())) cell.setBackgroundColor(0xFFBBDEFB);
        cell.setOnClickListener(v -> {
            selected = day;
            render();
            if (selectListener != null) selectListener.onCalendarSelect(day, true);
        });
        return cell;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 4, 0, 4);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}

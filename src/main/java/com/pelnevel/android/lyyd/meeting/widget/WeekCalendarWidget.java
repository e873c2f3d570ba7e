/*
 * Builds a week strip inside the given container: a title line over a ViewPager whose page i is
 * week i+1 of the term. setTermParams fills weeks from TermUtil's week count and week start days,
 * then refreshes the pager. setCurrentWeek and setCurrentItem rewrite the title, which adds （本周）
 * when the shown week equals currentWeek. When the user swipes, the inner listener rewrites the
 * title. setOnPageChangeListener adds another listener beside that one and does not replace it.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.meeting.entity.CalendarItem;
import com.pelnevel.android.lyyd.report.baseapp.core.service.schedule.term.util.TermUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The week plan's week strip: "第N周" over a pager with one page a week of the term, each page
 * the week's seven days (DateLinearLayout), today marked.
 */
public class WeekCalendarWidget {
    /**
     * Labels from Monday, taken in order for each page's seven days; they match the dates only
     * when TermUtil.getWeekCalendar begins a week on a Monday.
     */
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final TextView weekView;
    private final ViewPager pager;
    /**
     * One list of seven CalendarItems per term week; index 0 is week 1.
     */
    private final List<List<CalendarItem>> weeks = new ArrayList<>();
    /**
     * Date text in yyyy-MM-dd, compared with each built day to mark today.
     */
    private String currentDate;
    /**
     * Week number, counted from 1, that gets the （本周） label; it is 0 until set, so no week is
     * marked.
     */
    private int currentWeek;

    public WeekCalendarWidget(Activity activity, FrameLayout container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        weekView = new TextView(activity);
        weekView.setGravity(Gravity.CENTER);
        weekView.setPadding(0, DensityUtils.dp2px(activity, 6), 0, 0);
        layout.addView(weekView);
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 56)));
        container.addView(layout);
        pager.setAdapter(new WeekAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0 and weeks from 1: page 0 is 第1周.
                showWeek(position + 1);
            }
        });
    }

    public void setCurrentDate(String date) {
        currentDate = date;
    }

    /** The current week, which the strip names "本周". */
    public void setCurrentWeek(int week) {
        currentWeek = week;
        // Rewrites the title of the page already shown, so a week set after the pager moved still
        // gets （本周） when it matches.
        showWeek(pager.getCurrentItem() + 1);
    }

    /** Builds the term's weeks, marking the date as today. */
    public void setTermParams(TermParamsEntity term, String date) {
        // Replaces any date given earlier through setCurrentDate.
        currentDate = date;
        weeks.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A term of 20 weeks gives 20 pages; each week starts again from TermUtil's calendar
        // instead of running on from the previous page's last day.
        for (int week = 1; week <= TermUtil.getMaxWeek(term); week++) {
            Calendar day = TermUtil.getWeekCalendar(term, week);
            List<CalendarItem> items = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                CalendarItem item = new CalendarItem();
                item.date = format.format(day.getTime());
                item.day = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
                item.weekday = WEEKDAYS[i];
                item.isToday = TextUtils.equals(item.date, currentDate);
                items.add(item);
                // Moves one calendar day, so month ends roll over: after the 30th and 31st comes
                // the 1st.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(items);
        }
        // Since getItemPosition returns POSITION_NONE, this refresh rebuilds every page instead of
        // keeping the old ones.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        // false jumps without animation; the title is set here directly instead of being left to
        // the page listener.
        pager.setCurrentItem(position, false);
        showWeek(position + 1);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private void showWeek(int week) {
        weekView.setText("第" + week + "周" + (week == currentWeek ? "（本周）" : ""));
    }

    private class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return weeks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page is built each time, from the week stored at this position.
            DateLinearLayout page = new DateLinearLayout(container.getContext());
            page.setData(weeks.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed on notifyDataSetChanged, so new term data redraws all
            // the weeks.
            return POSITION_NONE;
        }
    }
}

/*
 * Rebuilds a vertical column of text lines from a MeetingWeekDetail on each setData call; line
 * makes one padded TextView per field and appends it, so the order of the line calls is the order
 * on screen.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

/**
 * A week plan meeting's detail: its title, then time, place, host and text, one a line.
 */
public class WeekPlanWeekDetailView extends LinearLayout {

    public WeekPlanWeekDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(MeetingWeekDetail detail) {
        // Clears the previous meeting's lines, so calling setData again replaces them instead of
        // stacking them.
        removeAllViews();
        line(detail.TITLE, 18);
        line("时间：" + detail.DATE + " " + detail.TIME, 15);
        line("地点：" + detail.ADDRESS, 15);
        line("主持：" + detail.HOST, 15);
        line(detail.CONTENT, 15);
    }

    private void line(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        int padding = DensityUtils.dp2px(getContext(), 8);
        // The 8 dp padding is converted to pixels and set on the left, top and right only, so the
        // top padding alone spaces one line from the next.
        view.setPadding(padding, padding, padding, 0);
        addView(view);
    }
}

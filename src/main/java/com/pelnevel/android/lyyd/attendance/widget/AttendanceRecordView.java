/*
 * Builds one row in code: the type text takes the spare width, and the count sits right-aligned
 * after it. setData only sets the two texts.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One exception row of a month: its type on the left, its count on the right. */
public class AttendanceRecordView extends LinearLayout {
    private final TextView typeView;
    private final TextView timesView;

    public AttendanceRecordView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // This is 8dp in pixels; for example, density 2 gives 16px. The sides get twice that.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        typeView = new TextView(context);
        typeView.setTextColor(0xFF333333);
        // A width of 0 with weight 1 makes the type fill the row, which pushes the count to the
        // right end.
        addView(typeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timesView = new TextView(context);
        timesView.setTextColor(0xFFF5A623);
        timesView.setGravity(Gravity.END);
        addView(timesView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(String type, String times) {
        typeView.setText(type);
        timesView.setText(times);
    }
}

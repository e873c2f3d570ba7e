/*
 * Lays out one day's sign-in and sign-out as two equal-width text halves, left and right; setData
 * formats each half through show from the day bean.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;

/**
 * A day's two punches side by side: "上班 08:21 正常" and "下班 17:45 早退", each state in its
 * colour (正常 green, 旷工 grey, the other exceptions orange); a punch not made shows "--:--".
 */
public class AttendanceDateStateView extends LinearLayout {
    private final TextView signInView;
    private final TextView signOutView;

    public AttendanceDateStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // part adds each view as it makes it, so sign-in comes first on the left and sign-out on
        // the right.
        signInView = part(context);
        signOutView = part(context);
    }

    private TextView part(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // A width of 0 with weight 1 gives both halves the same width.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setData(AttendanceByDayBean day) {
        show(signInView, "上班", day.signInTime, day.signInState);
        show(signOutView, "下班", day.signOutTime, day.signOutState);
    }

    private static void show(TextView view, String name, String time, String state) {
        // An empty or null time shows "--:--", and an empty state adds nothing; for example, a
        // null time with state 缺卡 gives "上班 --:-- 缺卡".
        String text = name + " " + (TextUtils.isEmpty(time) ? "--:--" : time);
        view.setText(TextUtils.isEmpty(state) ? text : text + " " + state);
        // The colour is chosen in this order: 正常 green, 旷工 grey, no state dark grey, and any other
        // state orange.
        view.setTextColor("正常".equals(state) ? 0xFF43A047 : "旷工".equals(state) ? 0xFF999999
                : TextUtils.isEmpty(state) ? 0xFF333333 : 0xFFF5A623);
    }
}

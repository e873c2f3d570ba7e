/*
 * Builds a popup listing four time-of-day entries top to bottom. Tapping one closes the popup and
 * reports the entry's index into TIMES to the listener.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

/**
 * The time-of-day filter under the title bar: 全部时间, 上午, 下午, 晚上 (0 to 3); tapping one
 * reports it and closes.
 */
public class TimeFilterPopup extends PopupWindow {

    public interface TimeFilterListener {
        void onTimeSelected(int selectedTime);
    }

    /**
     * The order here fixes the reported numbers: 0 全部时间, 1 上午, 2 下午, 3 晚上.
     */
    public static final String[] TIMES = {"全部时间", "上午", "下午", "晚上"};

    public TimeFilterPopup(Context context, final TimeFilterListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        int padding = DensityUtils.dp2px(context, 12);
        for (int i = 0; i < TIMES.length; i++) {
            // Copied into a final local so each click handler reports its own index rather than
            // the loop's final value.
            final int time = i;
            TextView entry = new TextView(context);
            entry.setText(TIMES[i]);
            entry.setTextColor(0xFF333333);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before reporting, so the listener sees the popup already closed.
                    dismiss();
                    listener.onTimeSelected(time);
                }
            });
            content.addView(entry);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The translucent background, with outside touch and focus, lets a tap outside close the
        // popup without reporting anything.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}

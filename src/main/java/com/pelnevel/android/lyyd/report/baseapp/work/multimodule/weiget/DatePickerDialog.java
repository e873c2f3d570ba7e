/*
 * Builds a dialog that holds a date picker over a 24-hour time picker. Both start from the given
 * text, or from now when that text is null or cannot be read. One format parses the starting text
 * and writes the picked result, so the dialog reads and writes the same form.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a day and a time, starting at the given one (DateUtil.DEFAULT_FORMAT; now when it can't
 * be read). 确定 hands the pick to the listener, written in DateUtil.DEFAULT_FORMAT both as the
 * text to show and as the value to keep.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(String time, String tag);
    }

    private final AlertDialog dialog;

    public DatePickerDialog(Context context, String currentTime, OnDateSetListener listener) {
        // Also used in the positive button's handler, so the result is written in the form the
        // start was read in.
        SimpleDateFormat format = new SimpleDateFormat(DateUtil.DEFAULT_FORMAT);
        Calendar start = Calendar.getInstance();
        try {
            // A null or unreadable time leaves start at the current moment instead of failing.
            start.setTime(format.parse(currentTime));
        } catch (ParseException | NullPointerException e) {
            // Opens at now.
        }
        DatePicker datePicker = new DatePicker(context);
        // Calendar months and DatePicker months both count from 0, so they are passed across
        // unchanged.
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    // Clearing first zeroes the seconds and milliseconds, so the result holds no
                    // leftover part of the current moment.
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute());
                    String time = format.format(picked.getTime());
                    // The same string is passed as both the shown text and the kept value.
                    listener.onDateSet(time, time);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}

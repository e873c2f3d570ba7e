/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven doesn't serve: told the
 * date that the time picker's 确定 hands over, with the view the picker was shown for.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

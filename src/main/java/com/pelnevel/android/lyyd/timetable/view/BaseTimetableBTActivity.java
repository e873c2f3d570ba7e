/*
 * Base for timetable screens that supplies a fixed light-grey background color and a fixed footer
 * text.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

public abstract class BaseTimetableBTActivity extends BaseActivityEx {

    @Override
    public String getBackgroundColor() {
        return "#f2f2f2";
    }


    @Override
    public String getFooterText() {
        return "*课表数据以教务单位提供为准";
    }
}

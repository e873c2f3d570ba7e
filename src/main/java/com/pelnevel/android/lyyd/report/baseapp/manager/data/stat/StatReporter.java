package com.pelnevel.android.lyyd.report.baseapp.manager.data.stat;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** Usage statistics: counts of named events in the "stat" preferences. */
public class StatReporter {

    public static void reportCount(String event) {
        SharedPreferences stat = BaselibarayApplication.getApplication().getSharedPreferences("stat", 0);
        stat.edit().putInt(event, stat.getInt(event, 0) + 1).apply();
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** Counts the user's actions (clicks by name, logouts) in the "action_log" preferences. */
public class ActionLogger {

    public static void recordClick(Context context, String name) {
        count("click:" + name);
    }

    public static void recordLogout() {
        count("logout");
    }

    private static void count(String key) {
        SharedPreferences log = BaselibarayApplication.getApplication().getSharedPreferences("action_log", 0);
        log.edit().putInt(key, log.getInt(key, 0) + 1).apply();
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * Counts the user's actions (taps on features, clicks by name, logouts) on the device, one count
 * per action name, in the "action_log" preferences.
 */
public class ActionLogger {

    public static void log(Context context, String action) {
        count(action);
    }

    public static void recordClick(Context context, String name) {
        count("click:" + name);
    }

    public static void recordLogout() {
        count("logout");
    }

    private static void count(String key) {
        SharedPreferences counts = BaselibarayApplication.getApplication().getSharedPreferences("action_log", 0);
        counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
    }
}

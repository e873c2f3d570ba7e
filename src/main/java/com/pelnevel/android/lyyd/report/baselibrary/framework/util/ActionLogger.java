package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the user's actions (taps on features) on the device, one count per action name, in the
 * "action_log" preferences.
 */
public class ActionLogger {

    public static void log(Context context, String action) {
        SharedPreferences counts = context.getSharedPreferences("action_log", 0);
        counts.edit().putInt(action, counts.getInt(action, 0) + 1).apply();
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.util.Log;

/**
 * Records the user's actions (a button tapped, a page opened) by event name: each is logged and
 * counted in the "action_log" preferences.
 */
public class ActionLogger {

    public static void log(Context context, String event) {
        Log.i("ActionLogger", event);
        if (context == null) return;
        android.content.SharedPreferences counts = context.getSharedPreferences("action_log", 0);
        counts.edit().putInt(event, counts.getInt(event, 0) + 1).apply();
    }
}

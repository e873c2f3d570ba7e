package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the user's actions (an action name each) in the app's "actions" preferences.
 */
public class ActionLogger {
    private static final String PREFERENCES = "actions";

    public static void log(Context context, String action) {
        SharedPreferences actions = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        actions.edit().putInt(action, actions.getInt(action, 0) + 1).apply();
    }
}

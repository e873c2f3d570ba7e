/*
 * Stores the sign-in window's start and end strings in a private preferences file of the
 * application, one key for each, and reads them back.
 */
package com.pelnevel.android.lyyd.school.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** Keeps the school's sign-in window ("HH:mm" start and end) as the last permission check gave it. */
public class SignTimeStore {
    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences("school_sign_time", Context.MODE_PRIVATE);
    }

    public static void setStartTime(String time) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences().edit().putString("start", time).apply();
    }

    public static void setEndTime(String time) {
        preferences().edit().putString("end", time).apply();
    }

    public static String getStartTime() {
        // Null until setStartTime has stored a value; getEndTime works the same way.
        return preferences().getString("start", null);
    }

    public static String getEndTime() {
        return preferences().getString("end", null);
    }
}

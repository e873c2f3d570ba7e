/*
 * Stores one setting per call in the app's private "shared_pref" file, choosing the stored type by
 * the value's class.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** The app's plain settings, in the "shared_pref" preferences. */
public class SharedPrefUtil {

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = BaselibarayApplication.getApplication().getSharedPreferences("shared_pref", 0).edit();
        // Boolean, Integer and Long keep their type. Anything else is saved as its string, so 1.5f
        // becomes "1.5" and null becomes "null", and must be read back as a string.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }
}

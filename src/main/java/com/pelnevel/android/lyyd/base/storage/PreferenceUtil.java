/*
 * A static wrapper over a private SharedPreferences file named "campus", fetched from the
 * application on every call. Values are read and written only as strings.
 */
package com.pelnevel.android.lyyd.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** The app's own small settings (the "campus" preferences); a missing value reads as "". */
public class PreferenceUtil {
    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences("campus", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }
}

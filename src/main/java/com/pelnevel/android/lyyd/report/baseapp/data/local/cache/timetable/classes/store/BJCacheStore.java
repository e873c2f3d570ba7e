package com.pelnevel.android.lyyd.report.baseapp.data.local.cache.timetable.classes.store;

import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;

/**
 * The class timetable's last choice (class and week) as JSON, kept for the next visit.
 */
public class BJCacheStore extends BasePreferences {

    public static String getCacheJson() {
        return getPreferences("timetable").getString("bjCache", null);
    }

    public static void saveCacheJson(String json) {
        getEditor("timetable").putString("bjCache", json).commit();
    }
}

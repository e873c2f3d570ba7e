package com.pelnevel.android.lyyd.timetable.config;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;

/**
 * The auditing settings that the server gave (which filters the course lists offer) and the
 * search box's hint, kept in the "audit_course" preferences.
 */
public class AuditCourseSettings extends BasePreferences {
    private static final String PREFS = "audit_course";

    public static void saveParams(AuditCourseParams params) {
        getEditor(PREFS).putString("params", new Gson().toJson(params)).commit();
    }

    public static AuditCourseParams getParams() {
        return new Gson().fromJson(getPreferences(PREFS).getString("params", "null"), AuditCourseParams.class);
    }

    public static void saveSearchHint(String hint) {
        getEditor(PREFS).putString("searchHint", hint).commit();
    }

    public static String getSearchHint() {
        return getPreferences(PREFS).getString("searchHint", null);
    }
}

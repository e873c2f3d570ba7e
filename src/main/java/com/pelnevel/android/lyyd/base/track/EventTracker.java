package com.pelnevel.android.lyyd.base.track;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** The silent event log: counts each event by its name in the "event_log" preferences. */
public enum EventTracker {
    INSTANCE;

    public void logEvent(String event, String detail) {
        SharedPreferences log = BaselibarayApplication.getApplication().getSharedPreferences("event_log", 0);
        log.edit().putInt(event, log.getInt(event, 0) + 1).putString(event + ".detail", detail).apply();
    }
}

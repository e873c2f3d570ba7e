package com.pelnevel.android.lyyd.base.support;

import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;

/** The app's event log: each event (a kind, an id and an extra) counts in the usage statistics. */
public class EventLogger {

    public static class Tracker {
        public static void logEvent(String type, String id, String extra) {
            StatReporter.report(type + ":" + id + (extra == null || extra.isEmpty() ? "" : ":" + extra));
        }
    }
}

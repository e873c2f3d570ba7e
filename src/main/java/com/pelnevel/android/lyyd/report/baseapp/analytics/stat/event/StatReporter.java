package com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's statistics events by name for this run and logs each one.
 */
public class StatReporter {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void report(String event) {
        Integer count = COUNTS.get(event);
        COUNTS.put(event, count == null ? 1 : count + 1);
        Log.i("StatReporter", event);
    }
}

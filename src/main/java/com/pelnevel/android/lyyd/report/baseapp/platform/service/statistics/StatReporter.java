package com.pelnevel.android.lyyd.report.baseapp.platform.service.statistics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage statistics: how often each event happened in this run, also written to the log.
 */
public class StatReporter {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void report(String event) {
        Integer count = COUNTS.get(event);
        COUNTS.put(event, count == null ? 1 : count + 1);
        Log.d("stat", event + " " + COUNTS.get(event));
    }
}

package com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: counts each event of this run and writes it to the log.
 */
public class StatReporter {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void report(String event) {
        Integer count = COUNTS.get(event);
        COUNTS.put(event, count == null ? 1 : count + 1);
        LogUtil.log(COUNTS.get(event), "stat " + event);
    }
}

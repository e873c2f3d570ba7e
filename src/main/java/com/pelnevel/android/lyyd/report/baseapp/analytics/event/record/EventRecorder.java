package com.pelnevel.android.lyyd.report.baseapp.analytics.event.record;

import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;

/**
 * Records a user's choice as a usage event (counted with the usage statistics).
 */
public class EventRecorder {

    public static void recordEvent(String event) {
        StatReporter.report(event);
    }
}

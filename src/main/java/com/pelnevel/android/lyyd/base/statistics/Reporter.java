package com.pelnevel.android.lyyd.base.statistics;

import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;

/**
 * Reports a module's events (module, action, detail) to the usage statistics; callers reach it
 * through Reporter.Companion.
 */
public class Reporter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void onEvent(String module, String action, String detail) {
            StatReporter.report(module + "_" + action + (detail == null || detail.isEmpty() ? "" : "_" + detail));
        }
    }
}

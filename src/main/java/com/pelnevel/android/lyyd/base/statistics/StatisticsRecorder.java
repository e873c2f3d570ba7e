package com.pelnevel.android.lyyd.base.statistics;

import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;

import android.text.TextUtils;

/** Records what the user opens (type "YY": an app, by its id) in the usage statistics. */
public enum StatisticsRecorder {
    INSTANCE;

    public void record(String type, String id, String extra) {
        StatReporter.report(type + ":" + id + (TextUtils.isEmpty(extra) ? "" : ":" + extra));
    }
}

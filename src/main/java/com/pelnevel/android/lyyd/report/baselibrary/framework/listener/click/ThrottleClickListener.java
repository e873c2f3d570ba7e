package com.pelnevel.android.lyyd.report.baselibrary.framework.listener.click;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops the taps that come within the interval (ms) of the last one. */
public abstract class ThrottleClickListener implements View.OnClickListener {
    private long interval = 500;
    private long last;

    public ThrottleClickListener setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (last != 0 && now - last < interval) return;
        last = now;
        onThrottleClick(v);
    }

    protected abstract void onThrottleClick(View v);
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.view.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through in half a second, so a double tap acts once. */
public abstract class SafeClickListener implements View.OnClickListener {
    private long last = -1000;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - last < 500) return;
        last = now;
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}

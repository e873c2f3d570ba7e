package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops a second click within half a second (a double tap submits once). */
public abstract class OnViewClickListener implements View.OnClickListener {
    private long last = -1000;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - last < 500) return;
        last = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.listener.click;

import android.view.View;

/** A click listener that takes one tap of a double tap: taps within 500 ms of the last are dropped. */
public abstract class OnViewClickListener extends ThrottleClickListener {

    @Override
    protected final void onThrottleClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}

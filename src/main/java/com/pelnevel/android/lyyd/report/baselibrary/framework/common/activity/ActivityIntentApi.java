package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.content.Intent;

/** A screen that opens other screens. */
public interface ActivityIntentApi {
    void launchActivity(Intent intent);
}

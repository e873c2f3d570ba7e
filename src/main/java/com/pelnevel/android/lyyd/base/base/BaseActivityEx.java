package com.pelnevel.android.lyyd.base.base;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * The campus screens' base: the framework's BaseActivity with the campus pages' states.
 * autoShowContent: whether the page shows its content by itself (a page that loads first sets it
 * false and shows the content when its data is there); onRetry: the page loads its data again.
 */
public abstract class BaseActivityEx extends BaseActivity {
    protected boolean autoShowContent = true;

    public void onRetry() {
    }
}

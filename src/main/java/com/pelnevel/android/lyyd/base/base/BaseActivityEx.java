package com.pelnevel.android.lyyd.base.base;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * The campus screens' base: the framework's BaseActivity with the campus pages' states.
 */
public abstract class BaseActivityEx extends BaseActivity {
}

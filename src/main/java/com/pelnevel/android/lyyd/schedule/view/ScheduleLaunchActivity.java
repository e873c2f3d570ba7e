/*
 * A layout-less launcher: when its views are initialised, it routes to the schedule screen
 * registered under RouteConstants.SCHEDULE and finishes at once.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

/**
 * 功能：启动日程界面
 */
public class ScheduleLaunchActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        // No extras are passed to the target screen. Calling finish right afterwards keeps this
        // activity out of the back stack.
        navigateTo(context, RouteConstants.SCHEDULE, null);
        finish();
    }

    @Override
    public void initListener() {

    }
}

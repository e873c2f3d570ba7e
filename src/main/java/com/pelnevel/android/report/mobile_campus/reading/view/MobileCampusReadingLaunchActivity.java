/*
 * A screen with no layout that, as soon as its views are initialised, routes to the reading main
 * page and finishes itself, so it only passes control on.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

/**
 * 用于跳转的中介
 */
public class MobileCampusReadingLaunchActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initViews() {
        navigateTo(context, RouteConstants.READING_MAIN, null);
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;

    }
}

/*
 * Acts as a launch entry with no layout: initViews opens the school overview route and then
 * finishes this activity.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

public class SchoolSituationLaunchActivity extends BaseActivityEx {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        navigateTo(context, RouteConstants.SCHOOL_SITUATION, null);

        // Finishing right after navigating keeps this activity out of the back stack.
        finish();
    }

    @Override
    public void initListener() {

    }
}

/*
 * Has no layout of its own: it routes to the issue main screen and finishes itself at once, so it
 * does not remain behind that screen.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

public class IssueMainLaunchActivity extends BaseActivityEx {
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        navigateTo(context, RouteConstants.ISSUE_MAIN,null);
        finish();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }
}

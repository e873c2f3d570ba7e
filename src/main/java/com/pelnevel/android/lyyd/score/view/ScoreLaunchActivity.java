/*
 * A pass-through activity. As soon as its views are initialised, it routes to the score main page
 * and finishes itself, so it does not stay on the back stack. It returns 0 as its layout id and
 * accepts any intent.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

/**
 * 启动中转，跳转到目标页面后关闭自身
 */
public class ScoreLaunchActivity extends BaseActivityEx {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        navigateTo(context, RouteConstants.SCORE_MAIN, null);
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }
}

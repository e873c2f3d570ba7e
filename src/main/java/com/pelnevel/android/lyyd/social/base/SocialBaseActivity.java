package com.pelnevel.android.lyyd.social.base;

import android.content.Context;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ActivityIntentApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * The community screens' base: mContext is the screen, launchActivity opens a screen, loadData
 * asks the page's data again (after a failure), loadAvatar shows a changed avatar when the screen
 * comes back.
 */
public abstract class SocialBaseActivity extends BaseActivity implements ActivityIntentApi {
    public Context mContext;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAvatar();
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivity(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    public void onRetry() {
        loadData();
    }

    public void loadData() {
    }

    protected void loadAvatar() {
    }
}

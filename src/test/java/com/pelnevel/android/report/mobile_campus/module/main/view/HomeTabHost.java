package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.ExtendedMainViewCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.UnreadNumListener;

import java.util.ArrayList;

/** Hosts the main page (home tabs) for the tests, as the main screen (not built yet) will, with its tab controller's part. */
public class HomeTabHost extends BaseActivity implements ExtendedMainViewCallback {
    boolean feedLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        ((ViewGroup) findViewById(android.R.id.content)).addView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), MainFragment.newInstance(this)).commitNow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_service;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bind(UnreadNumListener listener) {
    }

    @Override
    public void onMainListLoaded() {
        feedLoaded = true;
    }

    @Override
    public void setHasUnread(boolean hasUnread) {
    }

    @Override
    public ArrayList<UnreadNum> getUnreadNums() {
        return new ArrayList<>();
    }
}

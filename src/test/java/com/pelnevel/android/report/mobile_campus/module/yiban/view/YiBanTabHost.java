package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import android.os.Bundle;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.R;

/** Hosts the yiban tab for the tests, as the main screen (not built yet) will. */
public class YiBanTabHost extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_main_activity;
    }

    @Override
    public String getPageName() {
        return "易班";
    }

    @Override
    public void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, YiBanHomeFragment.newInstance()).commitNow();
    }
}

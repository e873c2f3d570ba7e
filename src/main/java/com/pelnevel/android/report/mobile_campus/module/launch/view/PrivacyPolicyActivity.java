/*
 * Shows the privacy policy page from a fixed layout and titles the toolbar, with no intent data,
 * listeners or view binding.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;

public class PrivacyPolicyActivity extends BaseActivityEx {
    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_privacy_policy;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // The base toolbar setup runs first, so the title set next is applied on top of it.
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("隐私政策");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {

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

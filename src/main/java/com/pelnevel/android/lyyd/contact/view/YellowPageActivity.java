/*
 * Hosts the yellow-page fragment in a container under a title taken from a string resource.
 */
package com.pelnevel.android.lyyd.contact.view;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/**
 * The yellow page's screen (route YELLOW_PAGE): the yellow page under a title bar.
 */
public class YellowPageActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_container;
    }

    @Override
    public String getPageName() {
        return "yellow_page";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.mobile_campus_contact_yellow_page));
    }

    @Override
    public void initViews() {
        // Adds the fragment only when the container is empty, so a restored fragment is not
        // doubled after recreation; commitNow makes it present at once.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, YellowPageFragment.newInstance()).commitNow();
        }
    }
}

/*
 * Hosts two tabs over one container: my meetings and the school's week plan. Each tap builds a new
 * fragment and replaces whatever the container holds, so returning to a tab loads it again. The
 * chosen tab's text turns blue and the other grey.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/**
 * The meetings (RouteConstants.MEETING_ROUTE): two tabs, my meetings (会议日程) and the school's
 * week plan (周计划).
 */
public class MeetingMainActivity extends BaseActivityEx {
    private TextView arrangementTab;
    private TextView weekPlanTab;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_main;
    }

    @Override
    public String getPageName() {
        return "会议";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("会议");
    }

    @Override
    public void initViews() {
        arrangementTab = findView(R.id.tv_tab_arrangement);
        weekPlanTab = findView(R.id.tv_tab_week_plan);
        show(arrangementTab, MeetingArrangementFragment.newInstance());
    }

    @Override
    public void initListener() {
        arrangementTab.setOnClickListener(v -> show(arrangementTab, MeetingArrangementFragment.newInstance()));
        weekPlanTab.setOnClickListener(v -> show(weekPlanTab, MeetingWeekPlanFragment.newInstance()));
    }

    private void show(TextView tab, Fragment fragment) {
        // Both tabs are recoloured on every switch, so exactly one is blue at a time.
        arrangementTab.setTextColor(tab == arrangementTab ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        weekPlanTab.setTextColor(tab == weekPlanTab ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        // replace drops the previous fragment, and nothing is added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}

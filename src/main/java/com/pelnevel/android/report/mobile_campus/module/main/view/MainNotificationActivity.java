/*
 * Hosts a MainMessageFragment in R.id.message_container under the toolbar title "消息". initViews
 * finds the calendar container, creates a NotificationPresenter and a ScheduleRepository, stores
 * today as a date string, and then places the fragment. onDestroy clears the presenter's listener,
 * which relies on initViews having created the presenter first.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.schedule.data.ScheduleRepository;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.model.NotificationPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class MainNotificationActivity extends BaseActivityEx {

    private FrameLayout calendarContainer;

    private NotificationPresenter notificationPresenter;
    private ScheduleRepository scheduleCalendar;
    private MainMessageFragment messageFragment;
    private int currentIndex = 0;
    private String todayDate = "";
    private String pendingDate = "";
    private int pageNumber = 1;
    private int pageCount = 1;

    @Override
    public void initViews() {
        calendarContainer = (FrameLayout) findViewByIdTyped(R.id.calendar_container);
        notificationPresenter = new NotificationPresenter();
        scheduleCalendar = new ScheduleRepository();
        // The pattern gives a zero-padded year-month-day string built in the device's default time
        // zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = sdf.format(new Date());
        showMessageFragment();
    }

    /**
     * replace swaps out anything already in the container, so running this again leaves one
     * fragment rather than a stack. commit only schedules the transaction, and the fragment is
     * added afterwards.
     */
    private void showMessageFragment() {
        messageFragment = new MainMessageFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.message_container, messageFragment)
                .commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_main_notification;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("消息");
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and clears the presenter's listener, so the presenter keeps
        // no listener past this activity's end.
        notificationPresenter.setListener(null);
    }

}

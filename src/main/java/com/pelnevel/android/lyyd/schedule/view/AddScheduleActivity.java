/*
 * Collects a new schedule's title, place, times, detail, reminder choice, importance and
 * calendar-sync choice, then submits them through ScheduleRepository. initListener needs initViews
 * to have run first, because the listeners attach to the views and option lists that initViews
 * looks up. The three selection listeners keep the activity's flags in step with their pickers.
 * The submit click checks the input, disables the button and passes the values to submitSchedule,
 * whose ScheduleSubmitCallback re-enables the button on failure or finishes with RESULT_OK on
 * success. Back navigation asks for confirmation only when a title has been typed.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.data.ScheduleRepository;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.meeting.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

public class AddScheduleActivity extends BaseActivityEx {

    /**
     * Created in initViews and released in onDestroy; each submit gives it a new result callback
     * before calling addSchedule.
     */
    private ScheduleRepository presenter;

    private AddScheduleInputView inputView;

    private AddScheduleSelectView notifySelectView;
    private AddScheduleSelectView importanceSelectView;
    private AddScheduleSelectView systemSelectView;

    private List<String> notifyOptions;
    private List<String> importanceOptions;
    private List<String> systemOptions;

    /**
     * True only while the last notify option is selected; submit then requires the time field to
     * be filled.
     */
    private boolean customTimeRequired = false;
    private String notifyIndex = "0";
    private String importanceIndex = "0";

    /**
     * Stays 0 only when the first sync option was chosen and kept; ScheduleSubmitCallback reads it
     * after a successful submit.
     */
    int systemSelection = 0;
    private String notifyTime = "";

    TextView submitView;

    @Override
    public void initListener() {
        // The last notify option opens the time field. With four options, picking index 3 shows
        // the field and sets customTimeRequired; any other index hides the field and clears the
        // flag.
        notifySelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String item, int index) {
                // 指定时间
                if (index == notifyOptions.size() - 1) {
                    customTimeRequired = true;
                    notifySelectView.showTimeView();
                } else {
                    customTimeRequired = false;
                    notifySelectView.hideTimeView();
                }

                notifyIndex = String.valueOf(index);
            }
        });

        importanceSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String item, int index) {
                // Stored one-based, so index 0 becomes "1". The last of three options becomes "3",
                // which matches the default set in initViews.
                importanceIndex = String.valueOf(index + 1);
            }
        });

        systemSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String item, int index) {
                // If the first option is chosen without permission 132, the picker flips back to 1
                // while permission is requested. When the request reports back, option 0 is
                // selected again and recorded.
                if (index == 0 && !AddScheduleActivity.this.hasPermission(132)) {
                    systemSelectView.setSelect(1);
                    AddScheduleActivity.this.requestPermission(132, new ChooserCallback() {
                        @Override
                        public void onResult(int requestCode, List<String> permissions) {
                            systemSelectView.setSelect(0);
                            systemSelection = 0;
                        }
                    });
                } else {
                    systemSelection = index;
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the picked reminder time to the input view before its isFill check. A
                // non-empty return is the message to show, and it stops the submit.
                inputView.setNotifyTime(notifySelectView.getTime());
                String tip = inputView.isFill();
                if (!TextUtils.isEmpty(tip)) {
                   showToast(tip);
                    return;
                }

                // Only a custom reminder needs its time field filled.
                if (customTimeRequired && notifySelectView.isTimeEmpty()) {
                    showToast("请输入指定时间");
                    return;
                }

                String title = inputView.getTitle();
                String location = inputView.getLocation();
                String startTime = inputView.getStartTime();
                String endTime = inputView.getEndTime();
                String detail = inputView.getDetail();
                // Taken from the picker at submit time, not from the notifyIndex field.
                String notifyIndex = String.valueOf(notifySelectView.getSelection());
                String importanceIndex = AddScheduleActivity.this.importanceIndex;
                notifyTime = notifySelectView.getTime();

                // Disabled against repeat taps. ScheduleSubmitCallback re-enables it only on
                // failure, because success finishes the activity.
                submitView.setEnabled(false);
                submitSchedule(startTime, endTime, title, detail, notifyIndex, importanceIndex, location, notifyTime);
            }
        });
        // Routes the toolbar arrow through onBackPressed, so it gets the same confirmation when a
        // title is present.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    @Override
    public void initViews() {
        inputView = (AddScheduleInputView) findView(R.id.addScheduleInputView);

        notifySelectView = (AddScheduleSelectView) findView(R.id.selectNotifyView);
        importanceSelectView = (AddScheduleSelectView) findView(R.id.selectImportanceView);
        systemSelectView = (AddScheduleSelectView) findView(R.id.systemSchedule);
        submitView = (TextView) findView(R.id.tvSubmit);

        notifyOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_notify_arrays));
        importanceOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_importance_arrays));
        systemOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_system_arrays));

        notifySelectView.setData("日程提醒", notifyOptions, 0);
        importanceSelectView.setData("重要程度", importanceOptions, 1);
        systemSelectView.setData("日程同步", systemOptions, 1);

        notifySelectView.setSelect(0);
        // Importance defaults to the last option, and importanceIndex is set to the list size: the
        // same one-based value the listener would give that option.
        importanceSelectView.setSelect(importanceOptions.size() - 1);
        importanceIndex = String.valueOf(importanceOptions.size());
        // Sync starts on option 0 only if permission 132 is already granted; otherwise it starts
        // on option 1.
        systemSelectView.setSelect(hasPermission(132) ? 0 : 1);

        presenter = new ScheduleRepository();
    }

    private boolean isTitleFilled() {
        // A title made only of whitespace counts as empty.
        return !TextUtils.isEmpty(inputView.getTitle().trim());
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_activity_add_schedule;
    }

    @Override
    public void onBackPressed() {
        // Only a non-blank title brings up the dialog; confirming it finishes without submitting.
        if (isTitleFilled()) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }

    }

    private void showCancelDialog() {
        new ConfirmDialog(this, "是否取消自定义日程？", new ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // presenter is still null if initViews never ran.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle(getString(R.string.mobile_campus_schedule_add_schedule_title));
    }

    /**
     * Expects eight values in the order startTime, endTime, title, detail, notifyIndex,
     * importanceIndex, location, notifyTime. The callback keeps title, detail, location, start,
     * end and time from those positions for a later calendar copy.
     */
    private void submitSchedule(final String... args) {
        presenter.setResultCallback(new ScheduleSubmitCallback(this, String.class, args[2], args[3], args[6], args[0], args[1], args[7])).addSchedule(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
    }
}

/*
 * Shows one schedule fetched by its id, and lets the user edit it, save it, delete it, and keep a
 * device calendar copy in step. parseIntent picks the id. initViews binds the views and calls
 * loadDetail, whose callback fills them through fillData. The toolbar button toggles between
 * read-only and editing; its second tap validates input and calls saveSchedule, which hands the
 * reply to SaveScheduleCallback. Selections live in view tags and in colorCode (a 1-based
 * importance code). The title and startDate fields identify the calendar event and are read by the
 * package-level callbacks.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.SystemCalendarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.data.ScheduleRepository;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.meeting.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：日程详情，编辑日程
 */
public class ScheduleDetailActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private ScheduleRepository repository;
    private AddScheduleInputView scheduleInputView;
    private AddScheduleSelectView notifyView;
    private AddScheduleSelectView importanceView;
    private List<String> notifyOptions;
    private List<String> importanceOptions;
    private String scheduleId;
    private TextView submitButton;
    private AppInfo appInfo;
    private TextView titleView;
    private TextView tagView;
    private ScheduleDetail scheduleDetail;
    /**
     * Holds the 1-based importance code as a string, where "1" is shown as urgent and "2" as
     * important. The server value and the list selection both set it.
     */
    private String colorCode;
    /**
     * Package-visible so SaveScheduleCallback can read its tag. A tag of 0 means sync to the
     * system calendar and 1 means do not.
     */
    AddScheduleSelectView systemScheduleView;
    boolean editing = false;
    /**
     * This is true while the last reminder option (a user-entered time) is selected. A save is
     * then refused until a time is filled in.
     */
    private boolean customTime = false;
    private String remindTime = "";
    /**
     * title and startDate together identify the device calendar event for hasEvent and
     * deleteEvent. They are set from the loaded detail and again after a successful save.
     */
    String title = "";
    String startDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_activity_schedule_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The "xlh" extra is the schedule id. An AppInfo extra, when present, overrides it with
        // its XLH.
        scheduleId = intent.getStringExtra("xlh");
        appInfo = (AppInfo) intent.getSerializableExtra("appInfo");
        PageLogUtil.log("友盟实体类", appInfo);
        if (appInfo != null) {
            scheduleId = appInfo.getXLH();
        }
        // Always returns true, so no intent is rejected here.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("日程详情");
        helper.setRightText("编辑");
        TextView button = helper.getToolbar().findViewById(R.id.toolBar_text_but);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap (while editing) saves. Validation failures return early and leave
                // edit mode on.
                if (editing) {
                    // isFill returns a non-empty message naming a missing field, or an empty one
                    // when the form is complete.
                    String fill = scheduleInputView.isFill();
                    if (!TextUtils.isEmpty(fill)) {
                        showToast(fill);
                        return;
                    }
                    if (customTime) {
                        boolean empty = notifyView.isTimeEmpty();
                        if (empty) {
                            showToast("请输入指定时间");
                            return;
                        }
                    }
                    // The views switch back to read-only before the request is sent, so they stay
                    // read-only even if the save then fails.
                    helper.setRightText("编辑");
                    editing = false;
                    scheduleInputView.setEditeable(false);
                    notifyView.setEditeable(false);
                    importanceView.setEditeable(false);
                    systemScheduleView.setEditeable(false);
                    updateNotify(false);
                    updateImportance(false);
                    updateSystemSchedule(false);
                    String title = scheduleInputView.getTitle();
                    String location = scheduleInputView.getLocation();
                    String startTime = scheduleInputView.getStartTime();
                    String endTime = scheduleInputView.getEndTime();
                    String detail = scheduleInputView.getDetail();
                    String notify = String.valueOf(notifyView.getSelection());
                    String importance = String.valueOf(colorCode);
                    // An unset time is sent as an empty string rather than null.
                    remindTime = TextUtils.isEmpty(notifyView.getTime()) ? "" : notifyView.getTime();
                    saveSchedule(scheduleId, startTime, endTime, title, detail, notify, importance, location, remindTime);
                } else {
                    // The first tap enables editing on all four views and relabels the button as
                    // save.
                    editing = true;
                    helper.setRightText("保存");
                    updateNotify(true);
                    updateImportance(true);
                    updateSystemSchedule(true);
                    scheduleInputView.setEditeable(true);
                    notifyView.setEditeable(true);
                    importanceView.setEditeable(true);
                    systemScheduleView.setEditeable(true);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        scheduleInputView = (AddScheduleInputView) findView(R.id.addScheduleInputView);
        notifyView = (AddScheduleSelectView) findView(R.id.selectNotifyView);
        importanceView = (AddScheduleSelectView) findView(R.id.selectImportanceView);
        submitButton = (TextView) findView(R.id.tvSubmit);
        titleView = (TextView) findView(R.id.tvTitle);
        tagView = (TextView) findView(R.id.schedule_item_tag);
        systemScheduleView = (AddScheduleSelectView) findView(R.id.systemSchedule);
        // The last entry of the notify array is the custom-time option; see the listener below.
        notifyOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_notify_arrays));
        importanceOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_importance_arrays));
        notifyView.setData("日程提醒", notifyOptions, 0);
        importanceView.setData("重要程度", importanceOptions, 1);
        systemScheduleView.setData("日程同步", Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_system_arrays)), 1);
        scheduleInputView.setEditeable(false);
        notifyView.setSelect(0);
        // Importance defaults to the last option until the loaded detail or a selection replaces
        // it.
        importanceView.setSelect(importanceOptions.size() - 1);
        repository = new ScheduleRepository();
        // The repository must be created first, because loadDetail calls it directly.
        loadDetail();
    }

    @Override
    public void initListener() {
        notifyView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String content, int index) {
                // The tag stores the 0-based index as an Integer, the same form fillData uses.
                notifyView.setTag(index);
                if (index == notifyOptions.size() - 1) {
                    customTime = true;
                    notifyView.showTimeView();
                } else {
                    customTime = false;
                    notifyView.hideTimeView();
                }
            }
        });
        importanceView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String content, int index) {
                // The tag and colorCode both hold index + 1; for example, the first option gives
                // "1" (urgent).
                importanceView.setTag(String.valueOf(index + 1));
                colorCode = String.valueOf(index + 1);
            }
        });
        systemScheduleView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String content, int index) {
                // Choosing sync without permission 132 resets the selection to "no sync". It is
                // switched back to sync, and the tag set, only when the permission request reports
                // a result; until then the tag keeps its earlier value.
                if (index == 0 && !hasPermission(132)) {
                    systemScheduleView.setSelect(1);
                    requestPermission(132, new ChooserCallback() {
                        @Override
                        public void onResult(int requestCode, List<String> selectedVersionStrs) {
                            systemScheduleView.setSelect(0);
                            systemScheduleView.setTag(index);
                        }
                    });
                } else {
                    systemScheduleView.setTag(index);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSchedule();
            }
        });
    }

    /**
     * 载入日程详情
     */
    private void loadDetail() {
        EntityCallback<ScheduleDetail> callback = new EntityCallback<ScheduleDetail>(ScheduleDetail.class) {
            @Override
            public void onStart(Object ticket) {
                showLoading(stateView);
            }

            @Override
            public void onFailure(String code, String errorMsg, String throwable, Object ticket) {
                showToast(errorMsg);
                // Error code -3010 shows the network-error page; every other failure shows the
                // empty page.
                if (code.equals(String.valueOf(-3010))) {
                    showPage(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showPage(stateView, CampusPage.EMPTY);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String throwable, ScheduleDetail result, Object ticket) {
                // A null body is treated as "no such schedule" rather than as an error.
                if (result == null) {
                    showEmpty(stateView);
                } else {
                    title = result.TITLE;
                    startDate = result.KSRQ;
                    showContent(stateView);
                    fillData(result);
                }
            }
        };
        // setDetailCallback returns the repository, so the fetch is chained to it.
        repository.setDetailCallback(callback).getDetail(scheduleId);
    }

    /**
     * 填充数据
     */
    private void fillData(ScheduleDetail detail) {
        scheduleDetail = detail;
        titleView.setText(detail.TITLE);
        String notify = detail.SCHEDULE_REMIND;
        // A missing or non-numeric reminder falls back to index 0.
        if (TextUtils.isEmpty(notify) || !TextUtils.isDigitsOnly(notify)) {
            notifyView.setTag(0);
        } else {
            int index = Integer.parseInt(notify);
            notifyView.setTag(index);
            if (index == 2 && !TextUtils.isEmpty(detail.REMIND_TIME)) {
                //指定时间
                notifyView.setTime(detail.REMIND_TIME);
            }
        }
        String importance = detail.SCHEDULE_COLOR;
        // A missing or non-numeric colour defaults to "2" (important). Here the tag is 1-based, as
        // the listener sets it.
        if (TextUtils.isEmpty(importance) || !TextUtils.isDigitsOnly(importance)) {
            colorCode = "2";
            importanceView.setTag("2");
        } else {
            // This branch stores a 0-based tag: SCHEDULE_COLOR "3" gives tag "2" and colorCode
            // "3". updateImportance reads the tag only when colorCode is empty.
            int index = Integer.parseInt(importance) - 1;
            importanceView.setTag(String.valueOf(index));
            colorCode = detail.SCHEDULE_COLOR;
        }
        // The permission check comes first, so the calendar is queried only when permission 132 is
        // held. Without it, the view shows "no sync".
        boolean exist = hasPermission(132)
                && SystemCalendarUtil.hasEvent(context, detail.TITLE, detail.KSRQ);
        systemScheduleView.setSelect(exist ? 0 : 1);
        systemScheduleView.setTag(exist ? 0 : 1);
        systemScheduleView.showData();
        updateNotify(false);
        updateImportance(false);
        scheduleInputView.setEdTitleVisible(View.GONE);
        scheduleInputView.setData(detail);
        scheduleInputView.setEditeable(false);
        notifyView.setEditeable(false);
        importanceView.setEditeable(false);
    }

    /**
     * 更新重要程度
     */
    private void updateImportance(boolean show) {
        if (show) {
            importanceView.setVisibility(View.VISIBLE);
            // colorCode wins when set; for example, "2" gives level "1", which selects the second
            // option. The tag is used only as a fallback.
            String level = !TextUtils.isEmpty(colorCode)
                    ? String.valueOf(Integer.parseInt(colorCode) - 1)
                    : (String) importanceView.getTag();
            // An empty or non-numeric level selects the last option, matching the default chosen
            // in initViews.
            if (TextUtils.isEmpty(level) || !TextUtils.isDigitsOnly(level)) {
                importanceView.setSelect(importanceOptions.size() - 1);
            } else {
                importanceView.setSelect(Integer.parseInt(level));
            }
        } else {
            // The local colorCode shadows the field. When the field is empty, it is derived from
            // the tag plus one, so tag "1" gives "2".
            String level = (String) importanceView.getTag();
            String colorCode = !TextUtils.isEmpty(this.colorCode)
                    ? this.colorCode : String.valueOf(Integer.parseInt(level) + 1);
            // Only codes "1" and "2" get a visible label; every other code hides the tag view.
            if ("1".equals(colorCode)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("紧急");
            } else if ("2".equals(colorCode)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("重要");
            } else {
                tagView.setVisibility(View.GONE);
            }
            importanceView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新提醒选项
     */
    private void updateNotify(boolean show) {
        // Passing true shows the editable selector and false shows the read-only value;
        // updateSystemSchedule follows the same rule.
        if (show) {
            notifyView.showEditData();
        } else {
            notifyView.showData();
        }
    }

    /**
     * 更新系统同步选项
     */
    private void updateSystemSchedule(boolean show) {
        if (show) {
            systemScheduleView.showEditData();
        } else {
            systemScheduleView.showData();
        }
    }


    /**
     * 删除日程
     */
    public void deleteSchedule() {
        // Deletes the schedule on the server. On success, the device calendar copy is removed, and
        // the activity finishes with an intent that carries the id back to the caller.
        repository.setResultCallback(new EntityCallback<String>(String.class) {
                    @Override
                    public void onStart(Object ticket) {
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg, String throwable, Object ticket) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(String code, String msg, String throwable, String result, Object ticket) {
                        // The dialog is dismissed here and again in onFinish.
                        LoadingDialogUtil.dismiss();
                        if ("true".equals(result)) {
                            // As in SaveScheduleCallback, the calendar delete is requested only
                            // when permission 132 is already held. It uses the current title and
                            // startDate.
                            if (hasPermission(132)) {
                                requestPermission(132, new ChooserCallback() {
                                    @Override
                                    public void onResult(int index, List<String> selectedVersionStrs) {
                                        SystemCalendarUtil.deleteEvent(context, title, startDate);
                                    }
                                });
                            }
                            showToast("删除成功");
                            Intent intent = new Intent();
                            // The caller receives the deleted id under the same "xlh" key that
                            // parseIntent reads.
                            intent.putExtra("xlh", scheduleId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onFinish(Object ticket) {
                        LoadingDialogUtil.dismiss();
                    }
                })
                .delete(scheduleId);
    }

    /**
     * 保存日程
     */
    public void saveSchedule(String scheduleId, String startTime, String endTime, String title,
                             String detail, String notify, String importance, String location, String remindTime) {
        // The callback captures title, detail, location, times and remind time so it can write
        // them to the calendar on success. The notify and importance values go only to the server.
        repository.setResultCallback(new SaveScheduleCallback(this, String.class, title, detail,
                location, startTime, endTime, remindTime))
                .update(scheduleId, startTime,
                        endTime, title, detail,
                        notify, importance,
                        location, remindTime);
    }

    @Override
    protected void onDestroy() {
        // repository is null if the activity is destroyed before initViews ran.
        if (repository != null) repository.release();
        super.onDestroy();
    }
}

/*
 * Shows one OA schedule entry read-only. parseIntent takes the entry id from the "xlh" extra, or
 * from the passed AppInfo's XLH when one is present. initViews binds views, fills the reminder and
 * importance selectors from resource arrays, hides submit and calls loadDetail. A successful
 * result is converted into a ScheduleDetail and rendered by showDetail, which sets the selector
 * tags, shows the importance badge and locks all inputs. A failure or an empty result switches the
 * multi-state view to a network-error or empty page.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.data.ScheduleRepository;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.meeting.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

public class ScheduleOADetailActivity extends BaseActivityEx {

    private MultiStateView multiStateView;

    private AddScheduleInputView addScheduleInputView;


    private AddScheduleSelectView notifySelectView;
    private AddScheduleSelectView importanceSelectView;
    private TextView submitView;
    /**
     * Filled from resource arrays in initViews. The last reminder option is the one that shows the
     * time view.
     */
    private List<String> notifyOptions;
    private List<String> importanceOptions;
    boolean loaded = false;

    private ScheduleDetail scheduleDetail;

    /**
     * 是否需要展示时间选择框
     */
    private boolean needsTimeView = false;
    private String remark = "";

    private String scheduleId;
    /**
     * Importance as a 1-based level string: "1" shows the 紧急 badge, "2" shows 重要, and any other
     * value shows no badge.
     */
    private String importance;
    private TextView titleView;
    private ScheduleRepository scheduleRepository;

    private TextView tagView;

    private AppInfo appInfo;

    /**
     * onStart shows the loading page. Failure code "-3010" gives the network error page, other
     * codes give the empty page, and a null success result also gives the empty page.
     */
    private void loadDetail() {
        scheduleRepository.requestOaDetail(new EntityCallback<OaScheduleDetail>(OaScheduleDetail.class) {
            @Override
            public void onFailure(String code, String msg, String msgEx, Object tag) {
                showToast(msg);

                if (code.equals(String.valueOf(-3010))) {
                    showPage(multiStateView, CampusPage.ERROR_NETWORK);
                } else {
                    showPage(multiStateView, CampusPage.EMPTY);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String msgEx, OaScheduleDetail resultObj, Object tag) {
                if (resultObj == null) {
                    showEmpty(multiStateView);
                } else {
                    showContent(multiStateView);
                    showDetail(toScheduleDetail(resultObj));
                }

            }

            @Override
            public void onStart(Object tag) {
                showLoading(multiStateView);
            }
        }).executeOaDetail(scheduleId);
    }

    /**
     * Copies the shared fields, mapping KSSJ to KSRQ and JSSJ to END_TIME. REMIND_TIME is not
     * copied.
     */
    private ScheduleDetail toScheduleDetail(OaScheduleDetail resultObj) {
        ScheduleDetail scheduleDetail = new ScheduleDetail();

        scheduleDetail.SCHEDULE_ID = resultObj.SCHEDULE_ID;
        scheduleDetail.TITLE = resultObj.TITLE;
        scheduleDetail.SCHEDULE_CONTENT = resultObj.SCHEDULE_CONTENT;
        scheduleDetail.SCHEDULE_COLOR = resultObj.SCHEDULE_COLOR;
        scheduleDetail.TASK_TYPE = resultObj.TASK_TYPE;
        scheduleDetail.SCHEDULE_REMIND = resultObj.SCHEDULE_REMIND;
        scheduleDetail.SCHEDULE_TYPE = resultObj.SCHEDULE_TYPE;
        scheduleDetail.TASK_ID = resultObj.TASK_ID;
        scheduleDetail.LOCATE   = resultObj.LOCATE  ;
        scheduleDetail.KSRQ  = resultObj.KSSJ;
        scheduleDetail.END_TIME  = resultObj.JSSJ ;
        return scheduleDetail;
    }

    private void showDetail(ScheduleDetail scheduleDetail) {
        this.scheduleDetail = scheduleDetail;
        titleView.setText(scheduleDetail.TITLE);

        // A numeric reminder value is stored as an Integer tag; empty or non-digit values give tag
        // 0. Only value 2 with a non-empty REMIND_TIME also sets the time.
        if (!TextUtils.isEmpty(scheduleDetail.SCHEDULE_REMIND) &&
                TextUtils.isDigitsOnly(scheduleDetail.SCHEDULE_REMIND)) {
            int remind = Integer.parseInt(scheduleDetail.SCHEDULE_REMIND);
            notifySelectView.setTag(remind);
            if (remind == 2 && !TextUtils.isEmpty(scheduleDetail.REMIND_TIME)) {
                notifySelectView.setTime(scheduleDetail.REMIND_TIME);
            }
        } else {
            notifySelectView.setTag(0);
        }

        // 选择下标从0开始，所以 -1
        if (!TextUtils.isEmpty(scheduleDetail.SCHEDULE_COLOR) &&
                TextUtils.isDigitsOnly(scheduleDetail.SCHEDULE_COLOR)) {
            // For example, SCHEDULE_COLOR "3" stores tag "2" and importance "3", which shows no
            // badge. When the color is missing, importance becomes "2", which shows 重要. The tag
            // must stay a String because updateImportance casts it.
            importanceSelectView.setTag(String.valueOf(Integer.parseInt(scheduleDetail.SCHEDULE_COLOR) - 1));
            importance = scheduleDetail.SCHEDULE_COLOR;
        } else {
            importance = "2";
            importanceSelectView.setTag("2");
        }


        // false selects display mode, so the badge is drawn and the importance selector is hidden.
        updateNotify(false);
        updateImportance(false);

        addScheduleInputView.setEdTitleVisible(View.GONE);
        addScheduleInputView.setData(scheduleDetail);
        // Every input is locked after its data is set, so the screen stays read-only.
        addScheduleInputView.setEditeable(false);

        notifySelectView.setEditeable(false);
        importanceSelectView.setEditeable(false);



    }

    @Override
    public void initListener() {
        // Choosing the last reminder option sets needsTimeView and opens the time view; any other
        // option hides it.
        notifySelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String value, int which) {
                notifySelectView.setTag(which);
                if (which == (notifyOptions.size() - 1)) {
                    needsTimeView = true;
                    notifySelectView.showTimeView();
                } else {
                    needsTimeView = false;
                    notifySelectView.hideTimeView();
                }
            }
        });

        importanceSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onSelected(String value, int which) {
                // Stores the 1-based level; for example, which 0 gives "1".
                importanceSelectView.setTag(String.valueOf(which + 1));
                importance = String.valueOf(which + 1);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 更新重要程度的显示
     */
    private void updateImportance(boolean edit) {
        // In edit mode the index is importance minus one, for example "1" gives 0. Without
        // importance it falls back to the tag, and a non-numeric index selects the last option.
        if (edit) {
            importanceSelectView.setVisibility(View.VISIBLE);
            String idx;
            if (!TextUtils.isEmpty(importance)) {
                idx = String.valueOf(Integer.parseInt(importance) - 1);
            } else {
                idx = (String) importanceSelectView.getTag();
            }

            if (!TextUtils.isEmpty(idx) && TextUtils.isDigitsOnly(idx)) {
                importanceSelectView.setSelect(Integer.parseInt(idx));
            } else {
                importanceSelectView.setSelect(importanceOptions.size() - 1);
            }
        } else {
            // In display mode a non-empty importance wins, and only an empty one derives the level
            // from the tag plus one.
            String type = (String) importanceSelectView.getTag();
            String actualType;
            if (!TextUtils.isEmpty(importance)) {
                actualType = importance;
            } else {
                actualType = String.valueOf(Integer.parseInt(type) + 1);
            }

            if ("1".equals(actualType)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("紧急");
            } else if ("2".equals(actualType)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("重要");
            } else {
                tagView.setVisibility(View.GONE);
            }
            importanceSelectView.setVisibility(View.GONE);
        }
    }

    private void updateNotify(boolean editable) {
        if (editable) {
            notifySelectView.showEditData();
        } else {
            notifySelectView.showData();
        }
    }

    @Override
    public void initViews() {

        multiStateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        addScheduleInputView = (AddScheduleInputView) findViewByIdTyped(R.id.addScheduleInputView);
        notifySelectView = (AddScheduleSelectView) findViewByIdTyped(R.id.selectNotifyView);
        importanceSelectView = (AddScheduleSelectView) findViewByIdTyped(R.id.selectImportanceView);
        submitView = (TextView) findViewByIdTyped(R.id.tvSubmit);
        titleView = (TextView) findViewByIdTyped(R.id.tvTitle);
        tagView = (TextView) findViewByIdTyped(R.id.schedule_item_tag);
        // Submit stays hidden because this screen only displays the entry.
        submitView.setVisibility(View.GONE);

        notifyOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_notify_arrays));
        importanceOptions = Arrays.asList(getResources().getStringArray(R.array.mobile_campus_schedule_importance_arrays));

        notifySelectView.setData("日程提醒", notifyOptions, 0);
        importanceSelectView.setData("重要程度", importanceOptions, 1);

        addScheduleInputView.setEditeable(false);
        // The first reminder and the last importance option stay selected until the detail
        // arrives.
        notifySelectView.setSelect(0);
        importanceSelectView.setSelect(importanceOptions.size() - 1);



        //以OA数据刷新

        scheduleRepository = new ScheduleRepository();
        // The repository is created just before loadDetail because the request depends on it.
        loadDetail();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The id from the xlh extra is used only when the intent carries no AppInfo.
        scheduleId = intent.getStringExtra("xlh");

        AppInfo appInfo =  (AppInfo) intent.getSerializableExtra("appInfo");
        this.appInfo = appInfo;
        if(appInfo != null) {
            scheduleId = appInfo.getXLH();
        }
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_activity_schedule_detail;
    }


    @Override
    protected void onDestroy() {
        // Releases the repository only if initViews got as far as creating it.
        if (scheduleRepository != null) {
            scheduleRepository.release();
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("日程详情");
    }
}

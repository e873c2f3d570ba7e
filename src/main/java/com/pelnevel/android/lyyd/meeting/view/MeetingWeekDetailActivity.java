/*
 * Loads a single week-plan meeting by its serial number and shows it in WeekPlanWeekDetailView.
 * Once the detail arrives, a bottom button adds the meeting to, or removes it from, the user's
 * personal meetings. Its label follows IS_MY_WEEK_PLAN, where "0" means not added. weekDetail
 * stays null until a load succeeds, and both click handlers do nothing before then. The scan icon
 * starts a QR scan with request 415. A successful scan opens the sign-in route with request 414,
 * and a successful sign-in hides the scan icon.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.meeting.widget.MeetingBottomButton;
import com.pelnevel.android.lyyd.meeting.widget.MeetingTips;
import com.pelnevel.android.lyyd.meeting.widget.WeekPlanWeekDetailView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;

/**
 * <p>
 * 周计划详情活动
 * </p>
 */
public class MeetingWeekDetailActivity extends BaseActivityEx {
    private ImageView scanView;
    private WeekPlanWeekDetailView detailView;
    private FrameLayout bottomContainer;

    private MeetingBottomButton bottomButton;

    private MeetingDataRepository meetingRepository;

    /**
     * Last loaded detail. Its IS_MY_WEEK_PLAN is updated locally after each add or remove so that
     * the next tap picks the opposite action.
     */
    private MeetingWeekDetail weekDetail;

    /**
     * Comes from the AppInfo extra's XLH when that is non-empty, otherwise from the "xlh" extra.
     */
    private String meetingXlh;
    private int isJoin;

    private AppInfo appInfo;

    private MultiStateView stateView;

    /**
     * Adds the meeting to the personal list. On success it flips IS_MY_WEEK_PLAN to "1", so the
     * same button then offers removal.
     */
    private void addToMyMeetings() {
        EntityCallback<String> callback = new EntityCallback<String>(String.class) {
            @Override
            public void onFinish(Object t) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object t) {
                LoadingDialogUtil.show(MeetingWeekDetailActivity.this.context, false);
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, String entityDesc, Object t) {
                // FrameLayout.addView rejects a child that already has a parent, so the button
                // view is removed before it is added again.
                bottomContainer.removeView(bottomButton.getView());
                bottomContainer.addView(bottomButton.getView());
                weekDetail.IS_MY_WEEK_PLAN = "1";
                bottomButton.setText("取消添加到个人会议");
                MeetingTips.show(MeetingWeekDetailActivity.this.context, "已将该会议添加到首页【我的会议】", 0);
            }
        };
        meetingRepository.setActionCallback(callback).addWeekPlan(meetingXlh);
    }

    /**
     * Mirror of addToMyMeetings. On success it sets IS_MY_WEEK_PLAN back to "0" and restores the
     * add label.
     */
    private void removeFromMyMeetings() {
        EntityCallback<String> callback = new EntityCallback<String>(String.class) {
            @Override
            public void onFinish(Object t) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object t) {
                LoadingDialogUtil.show(MeetingWeekDetailActivity.this.context, false);
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, String entityDesc, Object t) {
                weekDetail.IS_MY_WEEK_PLAN = "0";
                bottomContainer.removeView(bottomButton.getView());
                bottomContainer.addView(bottomButton.getView());
                bottomButton.setText("添加到个人会议");
                MeetingTips.show(MeetingWeekDetailActivity.this.context, "已将该会议取消添加到个人会议", 0);
            }
        };
        meetingRepository.setActionCallback(callback).removeWeekPlan(meetingXlh);
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        bottomContainer = (FrameLayout) findView(R.id.layoutBottom);
        detailView = (WeekPlanWeekDetailView) findView(R.id.detailView);

        bottomButton = new MeetingBottomButton(context, bottomContainer);
        bottomButton.setIcon(0);

        meetingRepository = new MeetingDataRepository();

        // The load starts only after the repository exists. It uses meetingXlh, which parseIntent
        // sets.
        loadWeekDetail();
    }

    /**
     * Fetches the detail for meetingXlh. A null entity shows the empty state, and a failure shows
     * a toast and the error state.
     */
    private void loadWeekDetail() {
        EntityCallback<MeetingWeekDetail> callback = new EntityCallback<MeetingWeekDetail>(MeetingWeekDetail.class) {
            @Override
            public void onStart(Object t) {
                showLoading(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
                showErrorState(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, MeetingWeekDetail entity, Object t) {
                if (entity != null) {
                    showContent(stateView);
                    detailView.setData(entity);
                    weekDetail = entity;

                    bottomContainer.removeView(bottomButton.getView());
                    bottomContainer.addView(bottomButton.getView());
                    // "0" gives the add label. Any other value is treated as already added.
                    if (entity.IS_MY_WEEK_PLAN.equals("0")) {
                        bottomButton.setText("添加到个人会议");
                    } else {
                        bottomButton.setText("取消添加到个人会议");
                    }

                    // The scan icon becomes visible only after a detail has loaded.
                    scanView.setVisibility(View.VISIBLE);

                } else {
                    showEmpty(stateView);
                }
            }
        };
        meetingRepository.setDetailCallback(callback).getWeekDetail(meetingXlh);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("会议详情");
        helper.setRightIcon(R.mipmap.mobile_campus_meeting_scan);
        // Captured here for initListener and onActivityResult, so initToolbar has to run before
        // both.
        scanView = helper.getRightIconView();
    }

    @Override
    public void initListener() {
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is ignored until the detail has loaded.
                if (weekDetail != null) {
                    Intent intent = new Intent(MeetingWeekDetailActivity.this.context, ScanBookQRNewActivity.class);
                    startActivityForResult(intent, 415);
                }
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekDetail == null) {
                    return;
                }
                if (weekDetail.IS_MY_WEEK_PLAN.equals("0")) {
                    addToMyMeetings();
                } else {
                    removeFromMyMeetings();
                }
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        this.isJoin = intent.getIntExtra("IS_JOIN", 0);
        AppInfo appInfo = (AppInfo) intent.getSerializableExtra("appInfo");

        this.appInfo = appInfo;

        // Launching from an app entry supplies AppInfo. Launching from the schedule list supplies
        // "xlh" instead.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getXLH())) {
            meetingXlh = appInfo.getXLH();
        } else {
            meetingXlh = intent.getStringExtra("xlh");
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_week_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 415 is the scanner request and 414 the sign-in request. A successful sign-in hides the
        // scan icon so the user can't sign in a second time from this screen.
        if (requestCode == 415 && resultCode == RESULT_OK) {
            navigateForResult((Activity) this.context, RouteConstants.MEETING_SIGN_IN, null, 414);
        } else if (requestCode == 414 && resultCode == RESULT_OK) {
            scanView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        meetingRepository.release();
    }
}

/*
 * Lists the current user's feedback records with pull-to-refresh and opens a record's detail on
 * tap. onRefresh runs once from initViews and again on each pull; it shows progress and asks
 * FeedbackModel for the list by user id and school id. The callback fills FeedbackRecordAdapter
 * and switches the state view between content and empty. Pull-up loading is turned off, so each
 * refresh reloads the whole list.
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.adapter.FeedbackRecordAdapter;
import com.pelnevel.android.lyyd.feedback.model.FeedbackModel;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 反馈记录
 */
public class FeedbackRecordActivity extends BaseActivityEx {

    private ListView listView;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;

    private FeedbackModel feedbackModel;
    private FeedbackRecordAdapter recordAdapter;

    /**
     * onFinish hides the progress and stops both refresh indicators whatever the outcome. A
     * failure only shows the message and keeps the current list and state. A null or empty result
     * is still given to the adapter before the empty state is shown.
     */
    private void loadRecords(String uid, String sid) {
        feedbackModel.createListRequest(new ListRequestCallback<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onFinish(Object requestTag) {
                finishRefresh();
            }

            @Override
            public void onFailure(String requestTag, String statusCode, String statusMessage, Object dataRows) {
                showToast(statusMessage);
            }

            @Override
            public void onSuccess(String requestTag, String statusCode, String statusMessage, ArrayList<FeedbackRecord> data, Object dataRows) {
                recordAdapter.setData(data);
                if (data == null || data.isEmpty()) {
                    showEmpty(stateView);
                } else {
                    recordAdapter.setData(data);
                    showContent(stateView);
                }
            }
        }).loadList(uid, sid);
    }

    private void finishRefresh() {
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_feedback_activity_record;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                FeedbackRecordActivity.this.onRefresh();
            }
            
            // Left empty because pull-up loading is disabled in initViews.
            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped record as a parcelable under "data", the key
                // FeedbackDetailActivity reads, so the detail screen shows it without a new
                // request.
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", recordAdapter.getItem(position));
                navigateTo(context, RouteConstants.FEEDBACK_DETAIL, bundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        showProgress();
        UserEntity entity = UserInfoHolder.getUser();
        // Uses the same school id rule as the submit screen: getLyyd3SchoolId when set, otherwise
        // getSchoolId.
        loadRecords(entity.getUserId(), TextUtils.isEmpty(entity.getLyyd3SchoolId())?entity.getSchoolId():entity.getLyyd3SchoolId());
    }

    @Override
    public void initViews() {
        feedbackModel = new FeedbackModel();
        this.recordAdapter = new FeedbackRecordAdapter();
        this.stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        this.listView = (ListView) findView(R.id.common_refresh_lv);
        this.refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        this.refreshLayout.setPullUpToLoadEnable(false);

        listView.setBackgroundColor(getResources().getColor(R.color.common_color_5));
        listView.setPadding(0, DensityUtils.dp2px(context, 8.0F), 0, 0);
        listView.setAdapter(recordAdapter);

        // The first load starts here, after the adapter is attached, so the callback has a list to
        // fill.
        onRefresh();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        super.initToolbar(toolbar);

        toolbar.setTitle("反馈记录");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}

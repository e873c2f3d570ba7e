/*
 * Shows one feedback record as a conversation and lets the user reply. The record either arrives
 * as a parcelable "data" extra and is shown at once, or is fetched through FeedbackModel by the id
 * held in the "appInfo" extra. showRecord turns the record's own post into the first list item
 * ahead of its replies and rebuilds the ReplyDialog for that record. Once a reply is sent,
 * onReplySent reloads the record and scrolls to the end.
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.adapter.FeedbackDetailRecordAdapter;
import com.pelnevel.android.lyyd.feedback.model.FeedbackModel;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.feedback.entity.ReplyBean;
import com.pelnevel.android.lyyd.feedback.widget.ReplyDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈详情
 */
public class FeedbackDetailActivity extends BaseActivityEx implements ReplyDialog.OnReplySentListener {

    /**
     * Holds the last record shown; each successful load replaces it, and onReplySent reads its id
     * for the reload.
     */
    private FeedbackRecord record;
    private AppInfo appInfo;

    private TextView replyView;
    private RecyclerView recordList;
    private MultiStateView stateView;
    private FeedbackModel feedbackModel;
    private FeedbackDetailRecordAdapter recordAdapter;
    private ReplyDialog replyDialog;

    /**
     * The state view shows loading on start, an empty page plus the server message on failure, and
     * the content on success. A null entity leaves the previous record and list untouched.
     */
    private void loadRecordDetail(final String recordId, final boolean scroll2End) {
        feedbackModel.createDetailRequest(new EntityCallback<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                showLoading(stateView);
            }

            @Override
            public void onFailure(String requestTag, String statusCode, String statusMessage, Object dataRows) {
                showToast(statusMessage);
                showPage(stateView, CampusPage.EMPTY);
            }

            @Override
            public void onSuccess(String requestTag, String statusCode, String statusMessage, FeedbackRecord entity, Object dataRows) {
                showContent(stateView);
                // The stored record is replaced only when the response has a record.
                if (entity != null) {
                    record = entity;
                    showRecord(entity, scroll2End);
                }
            }
        }).loadDetail(recordId);
    }

    private void showRecord(FeedbackRecord entity, boolean scroll2End) {
        if (entity == null) {
            return;
        }

        // The original post is wrapped as a ReplyBean so the adapter renders it like a reply.
        ReplyBean replyBean = new ReplyBean();
        replyBean.id = entity.id;
        replyBean.createTime = entity.time;
        replyBean.content = entity.content;
        replyBean.userId = entity.userId;
        replyBean.userName = entity.userName;
        replyBean.imgs = entity.imgs;

        List<ReplyBean> mBeenList = entity.replyList;
        if (mBeenList == null) {
            mBeenList = new ArrayList<>();
        }

        // Inserted at index 0 of the record's own reply list, which changes the entity itself: the
        // post comes first, then the replies in the order the server sent them.
        mBeenList.add(0, replyBean);
        recordAdapter.setData(mBeenList);
        recordAdapter.notifyDataSetChanged();

        if (scroll2End) {
            // Scrolls to the last reply; onReplySent asks for this after a reply is sent.
            recordList.scrollToPosition(recordAdapter.getItemCount() - 1);
        }

        // reset
        replyDialog = new ReplyDialog(context, entity.userId, entity.userName, entity.id + "", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_feedback_activity_detail;
    }

    @Override
    public void initListener() {
        this.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDialog != null) {
                    replyDialog.show();
                }
            }
        });
    }

    @Override
    public void initViews() {
        this.stateView = (MultiStateView) findView(R.id.common_lv_multi_state_view);

        this.recordList = (RecyclerView) findView(R.id.rv_record);
        this.replyView = (TextView) findView(R.id.tv_reply);

        this.recordAdapter = new FeedbackDetailRecordAdapter(context);
        this.recordList.setLayoutManager(new LinearLayoutManager(context));
        this.recordList.setAdapter(recordAdapter);

        feedbackModel = new FeedbackModel();
        // With a passed record no request is made; otherwise appInfo must be present, since its
        // getXLH value is the id to load.
        if (record != null) {
            showRecord(record, false);
        } else {
            String xlh = appInfo.getXLH();
            feedbackModel = new FeedbackModel();
            loadRecordDetail(xlh, false);
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        super.initToolbar(toolbar);

        toolbar.setTitle("反馈详情");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        record = intent.getParcelableExtra("data");
        appInfo = (AppInfo) intent.getSerializableExtra("appInfo");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onReplySent() {
        // Without a shown record there is no id to reload, so nothing happens.
        if (record == null || TextUtils.isEmpty(record.id + "")) {
            return;
        }
        loadRecordDetail(record.id + "", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the current reply dialog, if one exists.
        if (replyDialog != null) {
            replyDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }
}

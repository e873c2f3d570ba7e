/*
 * Shows one message on a detail screen. parseIntent copies the message fields from intent extras.
 * initViews then renders straight from those extras when CONTENT is present, and otherwise fetches
 * the body through MessageDetailPresenter using messageId ("xlh") and channelCode. A
 * MultiStateView switches between loading, empty and content states during the fetch.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.MessageDetailPresenter;

public class EmcMessageDetailActivity extends BaseActivityEx {

    private TextView timeText;
    private TextView senderText;
    private TextView titleText;
    private TextView contentText;
    private MultiStateView stateView;
    private MessageDetailPresenter presenter;

    private String messageId;
    private String channelCode;

    private String title;
    private String CONTENT;
    private String SENDTIME;
    private String SENDBY;

    /**
     * onStart shows the loading state. A failure shows the empty state and a toast. A success puts
     * the returned string into contentText and hides the title, while the time and sender views
     * keep their layout state because this path never sets them.
     */
    private void loadDetail() {
        RequestCallback<String> callback = new RequestCallback<String>(String.class) {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading(stateView);
            }

            @Override
            public void onFailure(String statusCode, String key, String msg, Object tag) {
                super.onFailure(statusCode, key, msg, tag);
                showEmpty(stateView);
                showToast("获取消息详情出错 , 请稍后再试");
            }

            @Override
            public void onSuccess(String statusCode, String key, String message, String content, Object tag) {
                showContent(stateView);
                contentText.setText(content);
                titleText.setVisibility(View.GONE);
            }
        };
        // The id and channel code are passed in that order to execute.
        presenter.requestDetail(callback).execute(messageId, channelCode);
    }

    @Override
    public void initViews() {
        stateView = findViewById(R.id.common_multi_state_view);
        timeText = findViewById(R.id.tvTime);
        senderText = findViewById(R.id.tvSendBy);
        titleText = findViewById(R.id.tvTitle);
        contentText = findViewById(R.id.tvContent);

        // presenter is created only on this branch, so it stays null when the content came in the
        // intent.
        if (TextUtils.isEmpty(CONTENT)) {
            presenter = new MessageDetailPresenter();
            loadDetail();
        } else {
            showContent(stateView);
            titleText.setText(title);
            contentText.setText(CONTENT);
            // The sender line is hidden when SENDBY is empty and otherwise prefixed with a "发布人员："
            // label.
            if (TextUtils.isEmpty(SENDBY)) {
                senderText.setVisibility(View.GONE);
            } else {
                senderText.setText("发布人员：" + SENDBY);
                senderText.setVisibility(View.VISIBLE);
            }

            // The time is only made visible when SENDTIME is set. Otherwise it keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(SENDTIME)) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText("发布日期：" + SENDTIME);
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Always returns true. Missing extras just leave the matching fields null.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        messageId = intent.getStringExtra("xlh");
        channelCode = intent.getStringExtra("channelCode");
        title = intent.getStringExtra("title");
        CONTENT = intent.getStringExtra("CONTENT");
        SENDTIME = intent.getStringExtra("SENDTIME");
        SENDBY = intent.getStringExtra("SENDBY");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_emc_message_detail;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("消息详情");
    }

    @Override
    public String getPageName() {
        return null;
    }
}

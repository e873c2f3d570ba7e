/*
 * Lists the announcements of one meeting and, when the caller allows it, lets the user post a new
 * one. parseIntent reads the meeting id, the title and the canRelease flag. initViews relies on
 * those values to build the list and header, then starts loading. initListener relies on the
 * header built in initViews, and routes its submit through a confirm dialog to submitAnnouncement.
 * A successful post reloads the list and clears the header. Leaving the screen by the back key or
 * the toolbar returns the current announcement count to the caller.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingAnnouncementAdapter;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;
import com.pelnevel.android.lyyd.meeting.widget.MeetingAnnouncementHeaderView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;

import java.util.ArrayList;

/**
 * description: 会议公告
 */
public class MeetingAnnouncementActivity extends BaseActivityEx {

    /**
     * Switched between the empty and content states only when a load finishes.
     */
    private MultiStateView stateView;
    private MeetingAnnouncementHeaderView headerView;
    /**
     * Shared by loading and posting; each call installs its own callback before starting its
     * request.
     */
    private MeetingDataRepository announcementService;
    private MeetingAnnouncementAdapter adapter;
    private String meetingId;
    private String meetingTitle;
    /**
     * Decides whether the input header is shown and whether an empty list shows the empty state.
     */
    private boolean canRelease;
    /**
     * Kept so that an earlier dialog can be dismissed before a new one is opened, which stops
     * dialogs from stacking on repeated submits.
     */
    private CallConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_announcement;
    }

    @Override
    public void initViews() {
        stateView = findViewById(R.id.common_multi_state_view);
        ListView listView = findViewById(R.id.mListView);

        announcementService = new MeetingDataRepository();
        // Built even when it is not added to the list, because initListener attaches to it
        // unconditionally; it needs meetingTitle, which parseIntent has already read.
        headerView = new MeetingAnnouncementHeaderView(context, meetingTitle);

        // The adapter is assigned inline because later callbacks and onBackPressed read its count.
        listView.setAdapter(adapter = new MeetingAnnouncementAdapter());
        // Only users allowed to post see the input header; for everyone else the list is
        // read-only.
        if (canRelease) {
            listView.addHeaderView(headerView);
        }

        //加载公告信息
        loadAnnouncements();
    }

    @Override
    public void initListener() {
        headerView.setOnSubmitListener(new MeetingAnnouncementHeaderView.AnnouncementSubmitListener() {
            @Override
            public void onSubmit(final String content) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new CallConfirmDialog(context, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The content is captured from onSubmit and is sent only once the user
                        // confirms.
                        submitAnnouncement(content);
                    }
                });
                confirmDialog.setContentText("确认提交通知公告？");
                confirmDialog.show();
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra defaults to false, so the screen falls back to read-only.
        canRelease = intent.getBooleanExtra("canRelease", false);
        meetingId = intent.getStringExtra("meetingId");
        meetingTitle = intent.getStringExtra("meetingTitle");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavigation();
    }

    /**
     * 设置导航栏点击事件
     */
    private void setupNavigation() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the toolbar arrow through onBackPressed so that it also returns the
                // announcement count.
                onBackPressed();
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("公告");
    }

    //加载公告数据
    private void loadAnnouncements() {
        // The setter returns the repository, so the request is chained directly after installing
        // the callback.
        announcementService.setAnnouncementListCallback(new ApiCallback<MeetingAnnouncement>(MeetingAnnouncement.class) {
            @Override
            public void onSuccess(String code, String message, String extra, ArrayList<MeetingAnnouncement> data, Object tag) {
                // Only a successful, non-empty list replaces the adapter data; a code other than
                // "0", a null list or an empty list leaves any rows already shown in place.
                if ("0".equals(code) && data != null && data.size() > 0) {
                    adapter.setData(data);
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object tag) {
                ToastUtil.show(context, message);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                // The empty state appears only when there are no rows and the user cannot post;
                // with canRelease the content stays visible so the input header remains reachable.
                if (adapter.getCount() == 0 && !canRelease) {
                    showEmpty(stateView);
                } else {
                    showContent(stateView);
                }
            }
        }).getAnnouncementList(meetingId);
    }

    //发布公告
    private void submitAnnouncement(String content) {
        announcementService.setReleaseCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String message, String extra, String data, Object tag) {
                // On success the list is reloaded so the new item appears, and the header is
                // cleared; on failure the typed text is kept for another try.
                if ("0".equals(code)) {
                    loadAnnouncements();
                    headerView.clearViewState();
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object tag) {
                super.onFailure(code, message, extra, tag);
                ToastUtil.show(context, message);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingDialogUtil.show(context, false);
            }
        }).releaseAnnouncement(meetingId, content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the soft keyboard before the default handling runs.
        LoadingDialogUtil.hideSoftInput(context);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Holds the number of adapter rows, which excludes the header; for example, three loaded
        // announcements give meetingNotice 3, and the result is always RESULT_OK.
        data.putExtra("meetingNotice", adapter.getCount());
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Collects a new meeting's title, start time, place and invitees, then posts them through
 * MeetingDataRepository.addMeeting. Invitees come back from the user picker, opened with request
 * code PICK. onActivityResult reads them from DataHolder into attendees (user ids) and shows their
 * names. The toolbar's right text is the submit button: initToolbar creates it and initListener
 * needs it. Only the title is required. On success the page closes with RESULT_OK; on failure it
 * shows the server's message and keeps the form.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.support.cache.DataHolder;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A new meeting (RouteConstants.MEETING_ADD / ADD_MEETING): its title, start time, place and the
 * people invited (the person selector); 提交 sends it and closes with RESULT_OK.
 */
public class AddMeetingActivity extends BaseActivityEx {
    /**
     * Request code of the user picker; onActivityResult ignores results with any other code.
     */
    private static final int PICK = 1;
    /**
     * User ids sent as ATTENDEES; each accepted pick replaces the whole list, and it stays empty
     * if nobody is picked.
     */
    private final List<String> attendees = new ArrayList<>();
    private TextView submitView;
    private TextView attendeesView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_add;
    }

    @Override
    public String getPageName() {
        return "新建会议";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("新建会议");
        submitView = toolbarHelper.setRightText("提交");
    }

    @Override
    public void initViews() {
        attendeesView = findView(R.id.tv_attendees);
    }

    @Override
    public void initListener() {
        attendeesView.setOnClickListener(v -> navigateForResult(this, RouteConstants.USER_PICKER, null, PICK));
        submitView.setOnClickListener(v -> submit());
    }

    /**
     * Assumes the id names an EditText in the layout; the text is trimmed, so input of only spaces
     * counts as empty.
     */
    private String text(int id) {
        return ((EditText) findView(id)).getText().toString().trim();
    }

    private void submit() {
        // Only the title is checked; an empty time or place is sent as an empty string.
        if (TextUtils.isEmpty(text(R.id.et_title))) {
            showToast("请输入会议主题");
            return;
        }
        // The body is turned into JSON during this call, so a later pick does not change a request
        // already sent.
        new MeetingDataRepository().addMeeting(text(R.id.et_title), text(R.id.et_time), text(R.id.et_address), attendees,
                new EntityCallback<String>(String.class) {
                    @Override
                    public void onStart(Object tag) {
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onSuccess(String code, String msg, String data, String result, Object tag) {
                        showToast("会议创建成功");
                        // RESULT_OK tells the opener that a meeting was created.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled pick and a null selection; an empty selection
        // still clears the list and the names.
        if (requestCode != PICK || resultCode != RESULT_OK || DataHolder.getSelectedUsers() == null) return;
        attendees.clear();
        StringBuilder names = new StringBuilder();
        for (SelectorUser user : DataHolder.getSelectedUsers()) {
            attendees.add(user.USERID);
            // Names are joined with 、 and nothing before the first, e.g. three users A, B, C read
            // "A、B、C".
            names.append(names.length() == 0 ? "" : "、").append(user.USERNAME);
        }
        attendeesView.setText(names);
    }
}

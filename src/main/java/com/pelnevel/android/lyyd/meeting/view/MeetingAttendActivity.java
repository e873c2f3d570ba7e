/*
 * Signs the user in to a meeting. The intent carries a JSON string under "result", which Gson
 * parses into a Sign to obtain the meeting id. Tapping the button sends the sign-in request, shows
 * a toast with the outcome and closes the screen once the request finishes, whatever the outcome.
 * RESULT_OK is set only on success without a server message, and the repository is released in
 * onDestroy.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.Sign;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

/**
 * description: 会议签到
 */

public class MeetingAttendActivity extends BaseActivityEx {

    private MeetingDataRepository attendService;
    private TextView attendButton;
    private String meetingId;
    private String signResult;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_attend;
    }

    @Override
    public void initViews() {
        attendService = new MeetingDataRepository();
        attendButton = (TextView) findView(R.id.tvAttend);
    }

    @Override
    public void initListener() {
        attendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        signResult = intent.getStringExtra("result");
        // When the extra is missing or empty, the JSON is not parsed and meetingId stays null.
        if (!TextUtils.isEmpty(signResult)) {
            Gson gson = new Gson();
            try {
                Sign sign = gson.fromJson(signResult, Sign.class);
                // Gson can return null for blank input, hence the null check before reading the
                // id.
                if (sign != null) {
                    meetingId = sign.meetingId;
                }
            } catch (JsonParseException e) {
                // For malformed JSON the id is cleared, and a later tap calls signIn with null.
                meetingId = null;
            }
        }
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("会议签到");
    }

    private void signIn() {
        // The callback is installed and the request started in one chained call.
        attendService.setSignInCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                // Finishing in onFinish closes the screen after both success and failure.
                finish();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onSuccess(String code, String message, String extra, String data, Object tag) {
                // A non-empty extra is shown instead of the success text and no result is set, so
                // the caller receives the default RESULT_CANCELED.
                if (!TextUtils.isEmpty(extra)) {
                    showToast(extra);
                } else {
                    showToast("签到成功");
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object tag) {
                // On failure the extra field is shown, not the message.
                showToast(extra);
            }
        }).signIn(meetingId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository after the base teardown has run.
        attendService.release();
    }
}

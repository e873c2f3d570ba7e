/*
 * Shows the sign-in code of the meeting named by the "HYID" extra. The code is a Sign entity
 * holding that id, turned into JSON text by JsonUtils.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.Sign;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

/**
 * A meeting's sign-in code (RouteConstants.MEETING_QRCODE, extra "HYID"): the text that its QR
 * code holds and that the scanner hands to the sign-in screen.
 */
public class MeetingQRCodeActivity extends BaseActivityEx {
    private String meetingId;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_qrcode;
    }

    @Override
    public String getPageName() {
        return "签到码";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        meetingId = intent.getStringExtra("HYID");
        // Returns false when the meeting id is missing, since there would be nothing to put in the
        // code.
        return meetingId != null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("签到码");
    }

    @Override
    public void initViews() {
        Sign sign = new Sign();
        sign.meetingId = meetingId;
        ((TextView) findView(R.id.tv_code)).setText(JsonUtils.toJson(sign));
    }
}

/*
 * Loads one meeting's detail by the serial from the "xlh" extra, fills the page and keeps the
 * result in meeting for the links. Attendees, announcements and the report screen open for result
 * CHANGED, with data taken from that stored meeting. The toolbar's scan icon opens the QR scanner
 * (SCAN), and its text goes on to the sign-in route (SIGN_IN). Any RESULT_OK other than a scan
 * with data reloads the detail. The repository is created before the first load and released when
 * the page is destroyed.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.support.cache.DataHolder;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;

/**
 * A meeting's detail (RouteConstants.MEETING_DETAIL, extra "xlh"): title, time, place, host and
 * text, and from it the attendees, the announcements, my report, and signing in by scanning the
 * meeting's code. What those screens change reloads the detail.
 */
public class MeetingDetailActivity extends BaseActivityEx {
    /**
     * Request codes; onActivityResult checks only for SCAN, so SIGN_IN and CHANGED both lead to a
     * reload.
     */
    private static final int SCAN = 415;
    private static final int SIGN_IN = 414;
    private static final int CHANGED = 100;
    private MultiStateView stateView;
    private MeetingDataRepository repository;
    /**
     * Null until the first successful load; until then the three link handlers return without
     * doing anything.
     */
    private MeetingObj meeting;
    private String xlh;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_detail;
    }

    @Override
    public String getPageName() {
        return "会议详情";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        xlh = intent.getStringExtra("xlh");
        // Returns false when the extra is missing, since every load sends this serial.
        return xlh != null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("会议详情");
        toolbarHelper.setRightIcon(R.mipmap.mobile_campus_meeting_scan).setOnClickListener(v ->
                startActivityForResult(new Intent(context, ScanBookQRNewActivity.class), SCAN));
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        // The repository must exist before load(), which uses it; the same one serves every reload
        // and is released in onDestroy.
        repository = new MeetingDataRepository();
        load();
    }

    @Override
    public void initListener() {
        findView(R.id.tv_staff).setOnClickListener(v -> {
            if (meeting == null) return;
            // The attendee groups go through DataHolder, not the intent; only the serial and the
            // meeting id travel as extras.
            DataHolder.setData(meeting.EXTRA);
            startActivityForResult(new Intent(context, MeetingStaffSituationActivity.class)
                    .putExtra("xlh", meeting.XLH).putExtra("HYID", meeting.HYID), CHANGED);
        });
        findView(R.id.tv_notice).setOnClickListener(v -> {
            if (meeting == null) return;
            // canRelease becomes a boolean here: only the exact string "1" allows releasing.
            startActivityForResult(new Intent(context, MeetingAnnouncementActivity.class)
                    .putExtra("canRelease", "1".equals(meeting.CAN_RELEASE)).putExtra("meetingId", meeting.HYID)
                    .putExtra("meetingTitle", meeting.TITLE), CHANGED);
        });
        findView(R.id.tv_report).setOnClickListener(v -> {
            if (meeting == null) return;
            startActivityForResult(new Intent(context, MeetingReportEditActivity.class)
                    .putExtra("MEETING_CONTENT", meeting.MEETING_CONTENT).putExtra("PIC", meeting.PIC)
                    .putExtra("MEETING_XLH", meeting.MEETING_XLH).putExtra("STATE", meeting.STATE)
                    .putExtra("HYID", meeting.HYID), CHANGED);
        });
    }

    private void load() {
        repository.getMeetingDetail(xlh, new EntityCallback<MeetingObj>(MeetingObj.class) {
            @Override
            public void onStart(Object tag) {
                showLoading(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String data, MeetingObj result, Object tag) {
                // Stored before the views are filled, so the links work from the first success on.
                meeting = result;
                ((TextView) findView(R.id.tv_title)).setText(result.TITLE);
                ((TextView) findView(R.id.tv_time)).setText("时间：" + result.START_TIME + " 至 " + result.END_TIME);
                ((TextView) findView(R.id.tv_address)).setText("地点：" + result.ADDRESS);
                ((TextView) findView(R.id.tv_host)).setText("主持：" + result.HOST);
                ((TextView) findView(R.id.tv_content)).setText(result.CONTENT);
                ((TextView) findView(R.id.tv_notice)).setText("会议公告（" + result.NOTICE_COUNT + "）");
                showContent(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                showToast(msg);
                showErrorState(stateView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return is ignored, so closing a screen with back does not reload.
        if (resultCode != RESULT_OK) return;
        // A scanner result without data falls through to the else branch and reloads instead.
        if (requestCode == SCAN && data != null) {
            Bundle code = new Bundle();
            // The scanned text is passed on unchanged under "result".
            code.putString("result", data.getStringExtra("result"));
            navigateForResult(this, RouteConstants.MEETING_SIGN_IN, code, SIGN_IN);
        } else {
            // Covers SIGN_IN, CHANGED and a scan without data: each fetches the detail again.
            load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a detail request still pending, so its answer does not reach this finished page.
        repository.release();
    }
}

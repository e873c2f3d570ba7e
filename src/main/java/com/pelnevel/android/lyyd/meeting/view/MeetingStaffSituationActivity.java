/*
 * Shows who attends a meeting as an expandable staff list built from attendee data that the caller
 * leaves in DataHolder. The meeting serial and meeting id arrive as intent extras. Tapping a staff
 * entry opens a text dialog, and a non-empty reason is submitted through the repository. On
 * success the activity returns RESULT_OK and closes. The toolbar QR icon opens the meeting QR
 * screen with the meeting id, and the bottom button simply closes this screen.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.support.cache.DataHolder;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingStaffAdapter;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingStaffHorizontalAdapter;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.widget.MeetingBottomButton;
import com.pelnevel.android.lyyd.meeting.widget.MeetingEditeDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

public class MeetingStaffSituationActivity extends BaseActivityEx {
    private FrameLayout bottomContainer;
    private MultiStateView stateView;
    private ExpandableListView staffListView;
    private MeetingStaffAdapter staffAdapter;
    private MeetingBottomButton bottomButton;

    private ImageView qrCodeView;

    /**
     * Read from the "xlh" extra and sent with each submitted reason.
     */
    private String meetingXlh;
    /**
     * Read from the "HYID" extra and forwarded to the QR screen.
     */
    private String hyid;

    private MeetingDataRepository meetingRepository;

    /**
     * Attendee groups taken from DataHolder. It stays null when the held object isn't an
     * ArrayList.
     */
    private ArrayList<MeetingObj.EXTRABean> extras;

    /**
     * Submits the entered text for meetingXlh with status "0". A loading dialog blocks the screen
     * from onStart until onFinish.
     */
    private void submitReason(String text) {
        EntityCallback<String> callback = new EntityCallback<String>(String.class) {
            @Override
            public void onFinish(Object t) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object t) {
                LoadingDialogUtil.show(MeetingStaffSituationActivity.this.context, false);
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, String entityDesc, Object t) {
                // Success reports RESULT_OK to the caller and closes the screen. A failure only
                // shows a toast and keeps the screen open.
                setResult(RESULT_OK);
                finish();
            }
        };
        meetingRepository.setActionCallback(callback).submitStatus(meetingXlh, "0", text);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("参会人员情况");
        helper.setRightIcon(R.mipmap.mobile_campus_meeting_qrcode);
        // initListener attaches the QR click handler to this view, so initToolbar has to run
        // first.
        qrCodeView = helper.getRightIconView();
    }

    @Override
    public void initViews() {
        staffListView = (ExpandableListView) findView(R.id.exListView);
        bottomContainer = (FrameLayout) findView(R.id.layoutContainer);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        bottomButton = new MeetingBottomButton(context, bottomContainer);
        bottomButton.setText("回到会议详情");
        bottomButton.setIcon(R.mipmap.arrow_down);
        bottomContainer.addView(bottomButton.getView());

        meetingRepository = new MeetingDataRepository();

        staffAdapter = new MeetingStaffAdapter();
        // Relies on extras having been set by parseIntent, and may pass null when DataHolder held
        // no list.
        staffAdapter.setData(extras);
        staffListView.setAdapter(staffAdapter);
    }

    @Override
    public void initListener() {
        staffAdapter.setOnStaffClickListener(new MeetingStaffHorizontalAdapter.OnStaffClickListener() {
            @Override
            public void onStaffClick(final MeetingObj.EXTRABean.DATABean databean) {
                MeetingEditeDialog dialog = new MeetingEditeDialog(context);
                dialog.setConfirmListener(new MeetingEditeDialog.ConfirmListener() {
                    @Override
                    public boolean validate(String str) {
                        return true;
                    }

                    @Override
                    public void confirm(String string) {
                        if (TextUtils.isEmpty(string)) {
                            showToast("理由不能为空");
                            return;
                        }
                        submitReason(string);
                    }
                });

                dialog.show();
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("HYID", hyid);
                // Request code 100. This activity doesn't override onActivityResult to read the
                // result.
                navigateForResult((Activity) context, RouteConstants.MEETING_QRCODE, data, 100);
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        meetingXlh = intent.getStringExtra("xlh");
        hyid = intent.getStringExtra("HYID");
        // The list is passed through DataHolder rather than the intent. Only the container type is
        // checked before the cast, not its element type.
        Object o = DataHolder.getData();
        if (o instanceof ArrayList) {
            extras = (ArrayList<MeetingObj.EXTRABean>) o;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_staff_situation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        meetingRepository.release();
    }
}

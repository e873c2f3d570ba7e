/*
 * Displays one IssueDetail as a block of text views inflated from a fixed layout. Construction
 * looks up all eight views. setData copies subject, location, time, type, attendees and note into
 * six of them, while the add view only gets a click handler through setAddListener.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueDetail;

public class IssueDetailView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvLocation;
    private TextView tvTime;
    private TextView tvAbort;
    private TextView tvType;
    private TextView tvAttendees;
    private TextView tvNote;
    private TextView tvAdd;

    public IssueDetailView(Context context) {
        super(context);
        init();
    }

    public IssueDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_oa_issue_view_detail, this, true);


        tvTitle = findViewById(R.id.tvTitle);
        tvLocation = findViewById(R.id.tvLocation);
        tvTime = findViewById(R.id.tvTime);
        tvAbort = findViewById(R.id.tvAbort);
        tvType = findViewById(R.id.tvType);
        tvAttendees = findViewById(R.id.tvAttendees);
        tvNote = findViewById(R.id.tvNote);
        tvAdd = findViewById(R.id.tvAdd);

    }

    /**
     * Only the click listener is attached; the add view's visibility and text stay as the layout
     * defines them.
     */
    public void setAddListener(View.OnClickListener l) {
        tvAdd.setOnClickListener(l);
    }


    /**
     * Expects a non-null IssueDetail. Each null or empty field is shown as an empty string,
     * replacing any earlier text, and tvAbort is left unchanged.
     */
    public void setData(IssueDetail data) {
        tvTitle.setText(TextUtils.isEmpty(data.SUBJECT) ? "" : data.SUBJECT);
        tvLocation.setText(TextUtils.isEmpty(data.HYDD) ? "" : data.HYDD);
        tvTime.setText(TextUtils.isEmpty(data.HYSJ) ? "" : data.HYSJ);
        tvType.setText(TextUtils.isEmpty(data.YTLX_SHOW) ? "" : data.YTLX_SHOW);
        tvAttendees.setText(TextUtils.isEmpty(data.CXRY) ? "" : data.CXRY);
        tvNote.setText(TextUtils.isEmpty(data.BZ) ? "" : data.BZ);

    }
}

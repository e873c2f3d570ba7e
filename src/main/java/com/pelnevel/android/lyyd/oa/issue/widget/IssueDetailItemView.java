/*
 * Inflates the issue detail item layout into this frame during construction. It keeps references
 * to the title, delete, department, time, people, type and number text views in fields, so each
 * findViewById lookup runs once per instance.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.R;

public class IssueDetailItemView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvDelete;
    private TextView tvDepartment;
    private TextView tvTime;
    private TextView tvPeople;
    private TextView tvType;
    private TextView tvNum;

    public IssueDetailItemView(Context context) {
        super(context);
        init();
    }

    public IssueDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Called by both constructors. findViewById can only find these views after inflate has
     * attached the layout to this view, so the inflate must come first.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_oa_issue_view_detail_item, this, true);


        tvTitle = findViewById(R.id.tvTitle);
        tvDelete = findViewById(R.id.tvDelete);
        tvDepartment = findViewById(R.id.tvDepartment);
        tvTime = findViewById(R.id.tvTime);
        tvPeople = findViewById(R.id.tvPeople);
        tvType = findViewById(R.id.tvType);
        tvNum = findViewById(R.id.tvNum);

    }

    public void setData(){

    }
}

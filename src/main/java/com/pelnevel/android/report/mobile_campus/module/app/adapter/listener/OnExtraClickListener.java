package com.pelnevel.android.report.mobile_campus.module.app.adapter.listener;

/** A tap on a group header's extra action. */
public interface OnExtraClickListener {
    void onExtraClick();
}

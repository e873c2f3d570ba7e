package com.pelnevel.android.report.mobile_campus.module.app.adapter.listener;

/** Told when a group header's extra button (更多) is tapped. */
public interface OnExtraClickListener {
    void onExtraClick();
}

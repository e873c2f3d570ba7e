package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.view.View;

/** Told which row was tapped: its view, its item and its position. */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}

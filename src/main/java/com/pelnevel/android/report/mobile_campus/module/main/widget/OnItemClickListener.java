package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.view.View;

/** A tap on a list item: the row's view, its item and its position. */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}

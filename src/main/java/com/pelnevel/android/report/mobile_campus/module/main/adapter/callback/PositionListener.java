/*
 * Single callback that receives a selected position as an int.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.callback;

public interface PositionListener {
    void onIndexSelected(int position);
}

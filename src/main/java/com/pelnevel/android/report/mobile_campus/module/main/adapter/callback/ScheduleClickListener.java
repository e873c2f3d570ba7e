/*
 * Adds an abstract callback that takes a MainMessageItem.DataScheduleBean. Index selections still
 * go to the optional PositionListener given at construction.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.callback;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

public abstract class ScheduleClickListener extends DelegatingPositionListener {
    public ScheduleClickListener(PositionListener listener) {
        super(listener);
    }
    public abstract void onScheduleClick(MainMessageItem.DataScheduleBean entity);
}

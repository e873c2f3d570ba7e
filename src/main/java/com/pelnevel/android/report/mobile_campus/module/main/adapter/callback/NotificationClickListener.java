/*
 * Adds an abstract callback that takes a MainNotification. Index selections still go to the
 * PositionListener passed to the constructor, if there is one.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.callback;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;

public abstract class NotificationClickListener extends DelegatingPositionListener {
    public NotificationClickListener(PositionListener listener) {
        super(listener);
    }
    public abstract void onNotificationClick(MainNotification entity);
}

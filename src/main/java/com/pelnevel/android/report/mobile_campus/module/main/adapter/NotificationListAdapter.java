/*
 * Feeds CardListAdapter a card with exactly one row: the stored notification's title, or 暂无新消息
 * while setNotification was last given null. Each time rows() runs, it also rewrites the inherited
 * title from MessageBadgeHelper's count. The count is therefore read afresh on every rebuild
 * rather than kept here.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.app.basic.data.cache.message.badge.MessageBadgeHelper;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

import java.util.Collections;
import java.util.List;

/**
 * The latest-notification row: the newest notification's title (or "暂无新消息"), with the home
 * message count in the title. A tap hands the notification (null when none) to the listener.
 */
public class NotificationListAdapter extends CardListAdapter {
    public interface NotificationListener {
        void onItemClick(MainNotificationV2 notification);

        void onMoreClick();
    }

    private MainNotificationV2 notification;
    private NotificationListener listener;

    public void setNotification(MainNotificationV2 notification) {
        this.notification = notification;
        notifyDataSetChanged();
    }

    public void setNotificationListener(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<String> rows() {
        int count = MessageBadgeHelper.getCount();
        // Example: a count of 3 gives 消息通知（3）, while 0 or a negative count leaves the plain 消息通知.
        title = count > 0 ? "消息通知（" + count + "）" : "消息通知";
        return Collections.singletonList(notification == null ? "暂无新消息" : notification.TITLE);
    }

    @Override
    protected void onRowClick(View view, int position) {
        // The position is ignored because there is only one row. The listener gets the stored
        // notification, which is null when there is none.
        if (listener != null) listener.onItemClick(notification);
    }

    @Override
    protected View.OnClickListener moreAction() {
        return v -> {
            if (listener != null) listener.onMoreClick();
        };
    }
}

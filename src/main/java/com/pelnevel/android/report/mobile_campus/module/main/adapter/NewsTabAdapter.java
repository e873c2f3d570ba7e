/*
 * Adapts a list of MainNotificationV2 to the CardListAdapter card. The title is fixed, each row is
 * a notification's title, and the 更多 action forwards to NewsTabListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

import java.util.ArrayList;
import java.util.List;

/** The notification card (style 1): up to two notifications' titles, with 更多. */
public class NewsTabAdapter extends CardListAdapter {
    public interface NewsTabListener {
        void onMoreClick();
    }

    private List<MainNotificationV2> notifications = new ArrayList<>();
    private NewsTabListener listener;

    public NewsTabAdapter() {
        title = "消息通知";
    }

    public void setNotifications(List<MainNotificationV2> notifications) {
        // Kept without copying, and rows() reads it again on each bind; it must not be null.
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    public void setNewsTabListener(NewsTabListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Rows are rebuilt on every bind, one per notification in list order.
        for (MainNotificationV2 n : notifications) rows.add(n.TITLE);
        return rows;
    }

    @Override
    protected View.OnClickListener moreAction() {
        // Always returns an action, so 更多 is always shown; the listener is checked at tap time.
        return v -> {
            if (listener != null) listener.onMoreClick();
        };
    }
}

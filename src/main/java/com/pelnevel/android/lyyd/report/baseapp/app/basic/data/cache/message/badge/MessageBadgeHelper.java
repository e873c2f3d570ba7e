package com.pelnevel.android.lyyd.report.baseapp.app.basic.data.cache.message.badge;

/** The home page's unread message count, as last reported. */
public class MessageBadgeHelper {
    private static int count;

    public static void setCount(int count) {
        MessageBadgeHelper.count = count;
    }

    public static int getCount() {
        return count;
    }
}

package com.pelnevel.android.lyyd.base.tool;

import android.app.Activity;

import com.pelnevel.android.lyyd.base.storage.PreferenceUtil;

/** The app icon's unread badge: the count last shown, kept in the preferences. */
public class BadgeHelper {
    private static final String KEY = "app_badge";

    public static void updateBadge(Activity activity, int count) {
        PreferenceUtil.putString(KEY, String.valueOf(Math.max(count, 0)));
    }

    /** One message was read: the badge shows one less. */
    public static void refreshBadge(Activity activity) {
        String shown = PreferenceUtil.getString(KEY);
        updateBadge(activity, (shown.isEmpty() ? 0 : Integer.parseInt(shown)) - 1);
    }
}

package com.pelnevel.android.lyyd.base.record;

import com.pelnevel.android.lyyd.base.storage.PreferenceUtil;

/** Counts the user's opens of each app (by its id), kept in the preferences. */
public class AppRecorder {
    public static final AppRecorder instance = new AppRecorder();

    public void recordClick(String appId, String detail) {
        if (appId == null) return;
        String key = "app_clicks_" + appId;
        String count = PreferenceUtil.getString(key);
        PreferenceUtil.putString(key, String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
    }
}

package com.pelnevel.android.report.mobile_campus.module.main.settings;

import com.pelnevel.android.lyyd.base.storage.PreferenceUtil;

/** Whether the home page's message box is switched on, kept in the preferences. */
public class MsnSettings {
    private static final String KEY = "msn_enabled";

    public static boolean isEnabled() {
        return "1".equals(PreferenceUtil.getString(KEY));
    }

    public static void setEnabled(boolean enabled) {
        PreferenceUtil.putString(KEY, enabled ? "1" : "0");
    }
}

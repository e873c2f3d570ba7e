package com.pelnevel.android.lyyd.report.baseapp.core.data.cache.config.school;

import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;

/**
 * The account that last signed in on this device, offered again on the login screen.
 */
public class LoginUserStore extends BasePreferences {

    public static void save(String userId) {
        getEditor("login").putString("lastUserId", userId).commit();
    }

    public static String get() {
        return getPreferences("login").getString("lastUserId", "");
    }
}

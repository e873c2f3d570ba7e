package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.util;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;

/**
 * The app's life state for its modules.
 */
public class LifeManagerUtil {

    /** A module works for a signed-in user only. */
    public static boolean isModuleEnabled() {
        return !TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key());
    }
}

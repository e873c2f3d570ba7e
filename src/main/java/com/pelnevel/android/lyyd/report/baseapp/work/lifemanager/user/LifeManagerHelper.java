package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

/**
 * What the signed-in state allows.
 */
public class LifeManagerHelper {

    /** Searching the directory needs a signed-in user: the server answers only a session. */
    public static boolean isSearchEnabled() {
        return !TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key());
    }
}

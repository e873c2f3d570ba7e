package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

/**
 * The session's state, and what it allows.
 */
public class LifeManagerHelper {

    /** Whether a user is signed in: the server gave the kept user a session key. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key());
    }

    /** Searching the directory needs a signed-in user: the server answers only a session. */
    public static boolean isSearchEnabled() {
        return isLogin();
    }
}

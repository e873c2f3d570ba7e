package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

/** What the signed-in user's role shows. */
public class UserRoleHelper {
    /** The work page's tab indicator shows once a user is signed in. */
    public static boolean shouldShowTabIndicator() {
        return !TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key());
    }
}

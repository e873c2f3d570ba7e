package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

/**
 * Prefixes the keys of per-user settings, so that accounts on one device keep separate copies.
 */
public class UserKeyHelper {

    public static String getKeyPrefix() {
        String userId = UserInfoHolder.getUser().getUserId();
        return userId == null ? "" : userId + "_";
    }
}

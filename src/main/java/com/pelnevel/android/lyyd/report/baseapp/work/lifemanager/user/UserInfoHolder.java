package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;

/**
 * The signed-in user, kept in the "user" preferences; an empty user when nobody is signed in.
 */
public class UserInfoHolder extends BasePreferences {

    public static UserEntity getUser() {
        return new Gson().fromJson(getPreferences("user").getString("user", "{}"), UserEntity.class);
    }

    /** Keeps the signed-in user; null signs out. */
    public static void saveUser(UserEntity user) {
        getEditor("user").putString("user", user == null ? "{}" : new Gson().toJson(user)).commit();
    }

    /**
     * The signed-in user's token, which keys the web pages' Access-Token: the session key from
     * the sign-in, or fallback when nobody is signed in. The key lasts the session, so refresh
     * asks for nothing more.
     */
    public static String getToken(String fallback, boolean refresh) {
        String key = getUser().getSession_key();
        return key == null ? fallback : key;
    }

    /** The device's unique code, sent with the web pages' requests. */
    public static String getUniqueCode() {
        return NetworkUtil.getDeviceId();
    }
}

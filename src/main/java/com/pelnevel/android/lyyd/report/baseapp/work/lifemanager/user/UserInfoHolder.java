package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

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
}

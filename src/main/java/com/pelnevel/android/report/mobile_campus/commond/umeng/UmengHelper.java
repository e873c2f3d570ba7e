package com.pelnevel.android.report.mobile_campus.commond.umeng;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;

/**
 * The push service's side of a sign-in: the device's push alias becomes the signed-in user (the
 * push service itself is a stand-in; the alias is kept in the "push" preferences).
 */
public class UmengHelper {

    public static void onLogin(Context context) {
        context.getSharedPreferences("push", 0).edit().putString("alias", UserInfoHolder.getUser().getUserId()).apply();
    }
}

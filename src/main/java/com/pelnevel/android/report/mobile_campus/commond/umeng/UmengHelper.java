package com.pelnevel.android.report.mobile_campus.commond.umeng;

import android.content.Context;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;

/**
 * The push service's side of a sign-in: the device's push alias becomes the signed-in user (the
 * push service itself is a stand-in; the alias is kept in the "push" preferences).
 */
public class UmengHelper {

    public static void onLogin(Context context) {
        context.getSharedPreferences("push", 0).edit().putString("alias", UserInfoHolder.getUser().getUserId()).apply();
    }

    /** The app has started (the main screen): counts the start, and whether a push notification opened it. */
    public static void onAppLaunch(Context context, Intent intent) {
        android.content.SharedPreferences push = context.getSharedPreferences("push", 0);
        String key = intent != null && intent.hasExtra("jpush_extra") ? "launches_from_push" : "launches";
        push.edit().putInt(key, push.getInt(key, 0) + 1).apply();
    }
}

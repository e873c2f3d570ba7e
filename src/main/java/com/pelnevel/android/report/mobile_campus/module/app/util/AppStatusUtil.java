package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;

/** The signed-in user's account states on this device ("app_status" preferences). */
public class AppStatusUtil {

    /** Whether the user has authorised the official yiban account here. */
    public static boolean isYiBanBound(Context context) {
        return context.getSharedPreferences("app_status", 0).getBoolean("yiban_bound_" + UserInfoHolder.getUser().getUserId(), false);
    }
}

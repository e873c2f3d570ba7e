package com.pelnevel.android.lyyd.school.util;

import android.content.Context;

/** The signed-in user's check-in clock: when the app was last opened signed in ("sign_time" preferences). */
public class SignTimeUtil {

    public static void refresh(Context context) {
        context.getSharedPreferences("sign_time", 0).edit().putLong("opened", System.currentTimeMillis()).apply();
    }
}

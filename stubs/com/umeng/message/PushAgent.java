package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push): the served SDK needs Umeng's common
 * SDK, its native network library and the maker's servers. onAppStart records the app's start in
 * the "push" preferences, as the statistics of the push service would count it.
 */
public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
        android.content.SharedPreferences push = context.getSharedPreferences("push", 0);
        push.edit().putLong("app_start", System.currentTimeMillis()).apply();
    }
}

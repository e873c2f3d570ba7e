package com.pelnevel.android.lyyd.timetable;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the timetable's home-screen widget that the user's courses changed: it sends the widget's
 * refresh broadcast within the app.
 */
public class TimetableRefresher {
    public static final String ACTION_REFRESH = "com.pelnevel.android.lyyd.timetable.REFRESH";

    public static void refresh(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
    }
}

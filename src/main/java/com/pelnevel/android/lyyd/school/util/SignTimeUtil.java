package com.pelnevel.android.lyyd.school.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.school.cache.SignTimeStore;
import com.pelnevel.android.lyyd.school.entity.LocationPermission;
import com.pelnevel.android.lyyd.school.model.LocationRepository;

import java.util.Calendar;

/** The sign-in window: whether now lies in it, and refreshing the kept window from the server. */
public class SignTimeUtil {

    /** Whether the time of day now lies between start and end ("HH:mm", both included). */
    public static boolean isInTimeRange(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return false;
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        try {
            return minute >= minutes(start) && minute <= minutes(end);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Asks the server for the user's sign-in window again and keeps it. */
    public static void refresh(Context context) {
        new LocationRepository().getPermission(new EntityCallback<LocationPermission>(LocationPermission.class) {
            @Override
            public void onSuccess(String code, String msg, String data, LocationPermission permission, Object tag) {
                if (permission == null) return;
                SignTimeStore.setStartTime(permission.setTime);
                SignTimeStore.setEndTime(permission.endTime);
            }
        });
    }
}

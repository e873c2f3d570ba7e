package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** This device's Android ID. */
    public static String getDeviceId() {
        return android.provider.Settings.Secure.getString(BaselibarayApplication.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The device's maker, model and Android version, e.g. "Google Pixel 8 (Android 15)". */
    public static String getDeviceInfo() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " (Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}

/*
 * Reads the device's connection state, its first non-loopback IPv4 address, its Android ID and a
 * short maker, model and version label. The ID lookup goes through the content resolver of the
 * application object from BaselibarayApplication.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network state.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's first IPv4 address that isn't a loopback one, or "" without one. */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them. IPv6
            // addresses are skipped, so a device with only IPv6 addresses gives "".
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException | NullPointerException e) {
            // NetworkInterface.getNetworkInterfaces can return null, which Collections.list turns
            // into a NullPointerException. Both that and a SocketException read as no address.
            return "";
        }
        return "";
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

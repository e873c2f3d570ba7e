/*
 * Tells the phone's maker by searching the lower-cased Build.MANUFACTURER for any of several
 * names. Each check groups related brands, so a manufacturer of "HONOR" makes isHuawei true.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.os.Build;

/**
 * The device's maker, from Build.MANUFACTURER.
 */
public class DeviceUtil {

    private static boolean madeBy(String... makers) {
        // A null manufacturer becomes empty, which contains none of the names, so every check
        // returns false.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String maker : makers) {
            if (manufacturer.contains(maker)) return true;
        }
        return false;
    }

    public static boolean isHuawei() {
        return madeBy("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return madeBy("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return madeBy("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return madeBy("vivo");
    }
}

/*
 * Builds an AMap route-plan URI from the two named points and the travel mode, then opens it in
 * the AMap app, or shows a toast when that app cannot take it.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

/** Hands a route to the AMap app's navigation (travel mode 0 drive, 2 walk, 3 ride). */
public class NavigationUtil {
    public static void startNavigation(Context context, String startName, String endName, double startLat, double startLng, double endLat, double endLng, int mode) {
        // The start goes in slat, slon and sname and the end in dlat, dlon and dname;
        // String.valueOf writes each coordinate, so 31.5 becomes "31.5", and t carries the mode
        // unchanged.
        Uri uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("slat", String.valueOf(startLat)).appendQueryParameter("slon", String.valueOf(startLng))
                .appendQueryParameter("sname", startName)
                .appendQueryParameter("dlat", String.valueOf(endLat)).appendQueryParameter("dlon", String.valueOf(endLng))
                .appendQueryParameter("dname", endName)
                .appendQueryParameter("dev", "0").appendQueryParameter("t", String.valueOf(mode)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap");
        // setPackage limits the intent to the AMap app, so resolveActivity returns null when it is
        // not installed; returning after the toast keeps startActivity from throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.show(context, "请先安装高德地图");
            return;
        }
        context.startActivity(intent);
    }
}

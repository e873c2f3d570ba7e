/*
 * Wraps one static AMap client that all callers share. init builds it for a single fix with an
 * address, start attaches a listener and requests the fix, and destroy stops and releases it.
 * Calling start before init, or after destroy, reports a failure at once.
 */
package com.pelnevel.android.lyyd.report.baseapp.feature.module.map.location.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelnevel.android.lyyd.report.baseapp.feature.module.map.location.listener.LocationListener2;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;

/**
 * One-shot locating through the chosen SDK (AMap): init with a context, start with a listener that
 * hears the fix with its address or the failure, destroy when the screen goes.
 */
public class LocationService {
    private static AMapLocationClient client;

    public static void init(Context context, ILBSSdkFactory.LSBTYPE type) {
        destroy();
        // Uses the application context because the static client outlives any screen.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for one fix per start, after which the SDK stops locating by itself.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
    }

    public static void start(final LocationListener2 listener) {
        if (client == null) {
            listener.onLocationFailed();
            return;
        }
        // Each start replaces the previous listener, so only the latest caller hears the result.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null result, or any error code other than success, counts as a failure.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationSuccess(new LocationEntity(location.getLatitude(), location.getLongitude(), location.getAddress()));
                } else {
                    listener.onLocationFailed();
                }
            }
        });
        client.startLocation();
    }

    public static void destroy() {
        if (client == null) return;
        client.stopLocation();
        client.onDestroy();
        client = null;
    }
}

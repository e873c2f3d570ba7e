package com.amap.api.location;

/** Stand-in for AMap's location listener: hears each location result. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

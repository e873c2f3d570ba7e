package com.amap.api.location;

/** Stand-in for AMap's location options: one fix or updates, and whether to find the address. */
public class AMapLocationClientOption {
    boolean onceLocation;
    boolean needAddress = true;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}

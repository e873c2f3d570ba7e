/*
 * Holds one location fix as final fields, all set in the constructor and only read afterwards.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity;

/** A location fix: its position and its address. */
public class LocationEntity {
    private final double latitude;
    private final double longitude;
    private final String addr;

    /**
     * Nothing is checked: a null address is stored and later returned as it is.
     */
    public LocationEntity(double latitude, double longitude, String addr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addr = addr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddr() {
        return addr;
    }
}

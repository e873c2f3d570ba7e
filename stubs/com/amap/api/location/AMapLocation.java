package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result (com.amap.api:location needs the maker's servers): a
 * platform Location with an error code (0 on success) and the address it was reverse-geocoded to.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No permission to locate. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider had a fix. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    private int errorCode;
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

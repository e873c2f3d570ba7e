package com.amap.api.services.geocoder;

/** Stand-in for AMap search's RegeocodeAddress (see GeocodeSearch): the city code of a point. */
public class RegeocodeAddress {
    private final String cityCode;

    RegeocodeAddress(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}

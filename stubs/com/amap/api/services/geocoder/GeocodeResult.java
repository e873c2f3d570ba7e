package com.amap.api.services.geocoder;

/** Stand-in for AMap search's GeocodeResult (see GeocodeSearch); the app asks for none. */
public class GeocodeResult {
}

package com.amap.api.maps;

/**
 * Stand-in for AMap's map initializer (the map SDK needs native code and the maker's servers):
 * the API key is taken and not used, as no map tiles are fetched.
 */
public class MapsInitializer {

    public static void setApiKey(String key) {
    }
}

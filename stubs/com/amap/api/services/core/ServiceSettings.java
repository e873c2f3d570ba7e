package com.amap.api.services.core;

/**
 * Stand-in for AMap's search settings (search calls the maker's servers): the API key is taken
 * and not used, as the search stand-ins read their places locally.
 */
public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String key) {
    }
}

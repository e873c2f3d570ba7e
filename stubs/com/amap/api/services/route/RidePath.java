package com.amap.api.services.route;

/** Stand-in for AMap search's RidePath (see RouteSearch). */
public class RidePath extends Path {
    RidePath(float distance, long duration) {
        super(distance, duration);
    }
}

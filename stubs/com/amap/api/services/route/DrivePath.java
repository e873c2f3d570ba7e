package com.amap.api.services.route;

/** Stand-in for AMap search's DrivePath (see RouteSearch). */
public class DrivePath extends Path {
    DrivePath(float distance, long duration) {
        super(distance, duration);
    }
}

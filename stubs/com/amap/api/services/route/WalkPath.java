package com.amap.api.services.route;

/** Stand-in for AMap search's WalkPath (see RouteSearch). */
public class WalkPath extends Path {
    WalkPath(float distance, long duration) {
        super(distance, duration);
    }
}

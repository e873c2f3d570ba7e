package com.amap.api.services.route;

/** Stand-in for AMap search's Path (see RouteSearch): a route's length (m) and time (s). */
public class Path {
    private final float distance;
    private final long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}

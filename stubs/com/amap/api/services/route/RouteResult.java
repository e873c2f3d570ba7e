package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for AMap search's RouteResult (see RouteSearch): a route's two ends. */
public class RouteResult {
    private final LatLonPoint start;
    private final LatLonPoint target;

    RouteResult(LatLonPoint start, LatLonPoint target) {
        this.start = start;
        this.target = target;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}

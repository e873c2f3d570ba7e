package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Stand-in for AMap search's RideRouteResult (see RouteSearch): the paths found. */
public class RideRouteResult extends RouteResult {
    private final List<RidePath> paths;

    RideRouteResult(LatLonPoint start, LatLonPoint target, List<RidePath> paths) {
        super(start, target);
        this.paths = paths;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}

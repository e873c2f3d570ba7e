package com.amap.api.services.route;

/** Stand-in for AMap search's BusRouteResult (see RouteSearch); the app plans no bus routes. */
public class BusRouteResult {
}

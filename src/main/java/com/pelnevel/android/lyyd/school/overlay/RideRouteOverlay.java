/*
 * Gives RouteOverlay's drawing of a riding route its own opaque line colour; the start and end
 * points go to the base class as given.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/** A 骑行 route on the map. */
public class RideRouteOverlay extends RouteOverlay {
    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
    }

    @Override
    protected int getColor() {
        return 0xFFFF9900;
    }
}

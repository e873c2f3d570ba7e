/*
 * Gives RouteOverlay's drawing of a driving route its own opaque line colour; the start and end
 * points go to the base class as given.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/** A 驾车 route on the map. */
public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
    }

    @Override
    protected int getColor() {
        return 0xFF2D8CF0;
    }
}

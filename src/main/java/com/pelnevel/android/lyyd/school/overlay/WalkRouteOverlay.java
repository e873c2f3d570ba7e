/*
 * Gives RouteOverlay's drawing of a walking route its own opaque line colour; the start and end
 * points go to the base class as given.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/** A 步行 route on the map. */
public class WalkRouteOverlay extends RouteOverlay {
    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
    }

    @Override
    protected int getColor() {
        return 0xFF19BE6B;
    }
}

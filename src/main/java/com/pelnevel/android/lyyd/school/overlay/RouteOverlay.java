/*
 * Puts a route on an AMap as a start marker, an end marker and a line, and takes them off again.
 * Subclasses supply only the line colour. setHighlighted swaps between that colour and a grey, and
 * getBounds gives the box spanning both ends. The map objects exist only between addToMap and
 * removeFromMap, and a non-null line marks that they are on the map.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

/** A planned route on the map: its start and end markers and its line, in the mode's colour. */
public abstract class RouteOverlay {
    /**
     * The grey used for a route that is not highlighted.
     */
    private static final int DIMMED = 0xFFB0B0B0;
    protected final AMap aMap;
    private final LatLng start, end;
    private Marker startMarker, endMarker;
    private Polyline line;

    protected RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /** The line's colour for the mode. */
    protected abstract int getColor();

    public void addToMap() {
        // Clearing first means a second call to addToMap still leaves one set of markers and one
        // line, not two.
        removeFromMap();
        startMarker = aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().position(end).title("终点"));
        // The line passes through a corner point that has the end's latitude and the start's
        // longitude, so it is drawn as two straight legs.
        line = aMap.addPolyline(new PolylineOptions().add(start, new LatLng(end.latitude, start.longitude), end).color(getColor()).width(12));
    }

    public void removeFromMap() {
        // If nothing has been added, or it was already removed, the call does nothing, so calling
        // it twice is harmless.
        if (line == null) return;
        startMarker.remove();
        endMarker.remove();
        line.remove();
        line = null;
    }

    public void setHighlighted(boolean highlighted) {
        // Does nothing while the route is off the map.
        if (line != null) line.setColor(highlighted ? getColor() : DIMMED);
    }

    public LatLngBounds getBounds() {
        return LatLngBounds.builder().include(start).include(end).build();
    }
}

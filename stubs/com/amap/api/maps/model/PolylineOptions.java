package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's PolylineOptions (see MapView): a line's points, colour and width. */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF2D8CF0;
    float width = 10;

    public PolylineOptions add(LatLng... add) {
        for (LatLng p : add) points.add(p);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}

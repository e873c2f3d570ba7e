package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for AMap's Marker (see MapView): a labelled point on the map, with its info window. */
public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean visible = true;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.changed();
    }

    public void remove() {
        map.remove(this);
    }
}

package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The campus map's markers and routes: adds markers (a title, an info-window text), selects one
 * (its info window shown, the camera on it), keeps one search marker at a time, and draws,
 * highlights, frames and removes the route overlays.
 */
public class MarkerManager {
    private static final float ZOOM = 17;
    private final AMap aMap;
    private final List<Marker> markers = new ArrayList<>();
    private final List<RouteOverlay> routes = new ArrayList<>();
    private Marker searchMarker;

    public MarkerManager(AMap aMap, Context context) {
        this.aMap = aMap;
    }

    /** A marker with the title and the info-window text (the title when snippet is null); pic is its picture's address. */
    public Marker addMarker(String title, String snippet, LatLng position, String pic) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet == null ? title : snippet));
        markers.add(marker);
        return marker;
    }

    /** Opens the marker's info window (closing the others) and moves the camera to it; a marker not kept is the search marker. */
    public void selectMarker(Marker marker, boolean keep) {
        for (Marker m : markers) if (m != marker && m.isInfoWindowShown()) m.hideInfoWindow();
        if (!keep) searchMarker = marker;
        marker.setVisible(true);
        marker.showInfoWindow();
        moveTo(marker.getPosition());
    }

    public void removeSearchMarker() {
        if (searchMarker == null) return;
        markers.remove(searchMarker);
        searchMarker.remove();
        searchMarker = null;
    }

    public void hideMarkers() {
        for (Marker m : markers) m.setVisible(false);
    }

    public void showMarkers() {
        for (Marker m : markers) m.setVisible(true);
    }

    public void moveTo(LatLng position) {
        if (position != null) aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
    }

    public void addRouteOverlay(RouteOverlay overlay) {
        routes.add(overlay);
        overlay.addToMap();
    }

    public void removeRouteOverlays() {
        for (RouteOverlay overlay : routes) overlay.removeFromMap();
        routes.clear();
    }

    /** Draws the route of the index highlighted, the others plain. */
    public void highlightRoute(int index) {
        for (int i = 0; i < routes.size(); i++) routes.get(i).setHighlighted(i == index);
    }

    /** Frames the route in the room between the top and bottom panels. */
    public void zoomToRoute(int top, int bottom, RouteOverlay overlay) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(overlay.getBounds(), Math.max(top, bottom) + 50));
    }
}

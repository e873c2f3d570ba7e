/*
 * Switches the map screen into route mode and back out. show hides the bottom sheet and the search
 * marker and brings in the top and bottom bars at their resting places. hide takes away the bars
 * and the place list. While the panel is shown, the screen chooses between the plan view and the
 * place list.
 */
package com.pelnevel.android.lyyd.school.panel;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnevel.android.lyyd.school.widget.MarkerManager;

/**
 * The map's route panel: the start and end boxes on top, the travel modes and navigation below,
 * and between them either the plans (showRoutePlan) or the places found for an end (showPoiList).
 */
public class RoutePanel implements MapPanel {
    private final View headLayout, footLayout, routeSearchLayout, routeSelectLayout;
    private final BottomSheetBehavior bottomSheet;
    private final MarkerManager markerManager;

    public RoutePanel(View headLayout, View footLayout, BottomSheetBehavior bottomSheet, View routeSearchLayout, View routeSelectLayout, MarkerManager markerManager) {
        this.headLayout = headLayout;
        this.footLayout = footLayout;
        this.bottomSheet = bottomSheet;
        this.routeSearchLayout = routeSearchLayout;
        this.routeSelectLayout = routeSelectLayout;
        this.markerManager = markerManager;
    }

    @Override
    public void show() {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        markerManager.removeSearchMarker();
        headLayout.setVisibility(View.VISIBLE);
        footLayout.setVisibility(View.VISIBLE);
        headLayout.setTranslationY(0);
        // Translation is reset as well, because making a view visible again would keep any offset
        // set on it before.
        footLayout.setTranslationY(0);
    }

    @Override
    public void hide() {
        headLayout.setVisibility(View.GONE);
        footLayout.setVisibility(View.GONE);
        // Only the place list is hidden here; the plan view keeps the visibility it had.
        routeSearchLayout.setVisibility(View.GONE);
    }

    public void showRoutePlan() {
        routeSearchLayout.setVisibility(View.GONE);
        routeSelectLayout.setVisibility(View.VISIBLE);
    }

    public void showPoiList() {
        // The place list is shown in the middle area, while the plan view's visibility is left as
        // it was.
        routeSearchLayout.setVisibility(View.VISIBLE);
        routeSearchLayout.setTranslationY(0);
    }
}

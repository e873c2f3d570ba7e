/*
 * Switches the map screen into search mode and back out. show brings in the area tabs and the
 * locate and plan buttons, clears any drawn routes and shows the place markers again. hide takes
 * those views away and hides the result sheet.
 */
package com.pelnevel.android.lyyd.school.panel;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnevel.android.lyyd.school.widget.MarkerManager;

/** The map's search panel: the area tabs, the markers, the locate and plan buttons, the result sheet. */
public class SearchPanel implements MapPanel {
    private final View areaTabs, locationButton, planButton;
    private final BottomSheetBehavior bottomSheet;
    private final MarkerManager markerManager;

    public SearchPanel(View areaTabs, BottomSheetBehavior bottomSheet, MarkerManager markerManager, View locationButton, View planButton) {
        this.areaTabs = areaTabs;
        this.bottomSheet = bottomSheet;
        this.markerManager = markerManager;
        this.locationButton = locationButton;
        this.planButton = planButton;
    }

    @Override
    public void show() {
        areaTabs.setVisibility(View.VISIBLE);
        locationButton.setVisibility(View.VISIBLE);
        planButton.setVisibility(View.VISIBLE);
        // Routes are cleared before the markers come back, so the map does not show both at once.
        markerManager.removeRouteOverlays();
        markerManager.showMarkers();
    }

    @Override
    public void hide() {
        areaTabs.setVisibility(View.GONE);
        locationButton.setVisibility(View.GONE);
        planButton.setVisibility(View.GONE);
        // STATE_HIDDEN takes the sheet fully off screen, not just down to its peek height.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}

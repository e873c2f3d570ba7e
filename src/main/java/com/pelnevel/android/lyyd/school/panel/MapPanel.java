package com.pelnevel.android.lyyd.school.panel;

/** A map screen's panel: the map shows one at a time. */
public interface MapPanel {
    void show();

    void hide();
}

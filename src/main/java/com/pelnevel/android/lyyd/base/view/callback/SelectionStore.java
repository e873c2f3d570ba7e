package com.pelnevel.android.lyyd.base.view.callback;

import java.util.List;

/** The chosen user ids, kept by the selector screen for all of its pages. */
public interface SelectionStore {
    void addSelected(List<String> ids);

    void removeSelected(List<String> ids);

    void clearSelected();

    void addId(String id);

    void removeId(String id);

    int getSelectedCount();

    /** The chosen ids joined by commas ("" for none). */
    String getSelectedIds();

    /** A search page handed its changes over: the screen goes back to the selector. */
    void onSelectionChanged();
}

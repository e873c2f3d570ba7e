package com.pelnevel.android.lyyd.base.view.callback;

/** A page of the selector screen: the bottom bar's check-all and submit act on the page shown. */
public interface SelectorPage {
    /** Shows the page afresh from the chosen ids. */
    void reset();

    void selectAll(boolean selected);

    /** Hands the page's changes to the store; a page that changes the store directly has none. */
    default void submit() {
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

/** Fills the swipe menu of a row type (SwipeMenu.getViewType); a menu left empty doesn't swipe. */
public interface MenuCreator {
    void create(SwipeMenu menu);
}

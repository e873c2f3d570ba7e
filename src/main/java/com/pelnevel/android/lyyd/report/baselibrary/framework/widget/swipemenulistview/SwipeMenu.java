package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons that a swiped row shows, for the rows of one view type. */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

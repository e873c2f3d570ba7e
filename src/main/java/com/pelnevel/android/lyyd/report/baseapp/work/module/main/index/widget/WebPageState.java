package com.pelnevel.android.lyyd.report.baseapp.work.module.main.index.widget;

/**
 * A web page's load state, kept as the tag of the view that holds its MultiStateView (msv_wb):
 * 1 loading, 2 failed, 3 loaded.
 */
public class WebPageState {
    private int state = 1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

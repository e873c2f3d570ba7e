package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout's listener (not served by Maven): a tab was chosen, or chosen again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

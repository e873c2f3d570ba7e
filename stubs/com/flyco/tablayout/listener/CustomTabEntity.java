package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout's tab entry (not served by Maven): a tab's title and icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

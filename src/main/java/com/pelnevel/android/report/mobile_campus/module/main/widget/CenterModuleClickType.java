package com.pelnevel.android.report.mobile_campus.module.main.widget;

/** What was tapped on a centre's card: its More, one of its quick apps, or one of its news. */
public enum CenterModuleClickType {
    MORE, QUICK_APPS, NEWS
}

package com.pelnevel.android.report.mobile_campus.module.main.view.callback;

/** The host of the app pages (the work tab's pages), handed to each page that the work tab builds. */
public interface AppPageCallback {
}

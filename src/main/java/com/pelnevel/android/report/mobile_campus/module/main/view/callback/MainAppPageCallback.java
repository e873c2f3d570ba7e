package com.pelnevel.android.report.mobile_campus.module.main.view.callback;

/** The main screen as the host of the work tab. */
public interface MainAppPageCallback extends AppPageCallback {
}

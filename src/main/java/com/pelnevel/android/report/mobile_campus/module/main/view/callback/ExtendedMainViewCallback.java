package com.pelnevel.android.report.mobile_campus.module.main.view.callback;

/** The main screen's tab controller, as the main page knows it. */
public interface ExtendedMainViewCallback extends MainViewCallback {
}

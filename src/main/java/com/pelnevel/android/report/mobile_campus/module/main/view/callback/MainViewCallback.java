package com.pelnevel.android.report.mobile_campus.module.main.view.callback;

import com.pelnevel.android.report.mobile_campus.module.main.view.contract.HomeCallback;

/** What the main page's host does for the pages of its tabs. */
public interface MainViewCallback extends HomeCallback {
}

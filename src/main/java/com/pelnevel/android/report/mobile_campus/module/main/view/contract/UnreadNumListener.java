package com.pelnevel.android.report.mobile_campus.module.main.view.contract;

import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

/** Hears the unread counts of the apps when they change. */
public interface UnreadNumListener {
    void onUnreadNumsChanged(ArrayList<UnreadNum> list);
}

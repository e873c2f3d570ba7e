package com.pelnevel.android.report.mobile_campus.module.main.view.contract;

import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

/** The host of the home page: keeps the unread counts and the tab's unread mark. */
public interface HomeCallback {
    /** The page that hears the counts from now on. */
    void bind(UnreadNumListener listener);

    /** The home feed has loaded (signed in). */
    void onMainListLoaded();

    /** Whether the home tab shows an unread mark. */
    void setHasUnread(boolean hasUnread);

    /** The counts known so far. */
    ArrayList<UnreadNum> getUnreadNums();
}

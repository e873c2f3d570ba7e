package com.pelnevel.android.report.mobile_campus.module.main.view.contract;

import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

/** A card that shows unread counts on its apps. */
public interface UnreadAware {
    /** Puts the counts on the apps they name; true when any app of the card has one above zero. */
    boolean updateUnreadNums(ArrayList<UnreadNum> nums);
}

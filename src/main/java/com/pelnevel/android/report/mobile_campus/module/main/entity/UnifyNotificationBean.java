package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * A notice of the unified notice centre: its title, the site that published it, its date, its type
 * ("1" a notification) and its read mark.
 */
public class UnifyNotificationBean implements INotProguard {
    private String title;
    private String website;
    private String date;
    private String type;
    private boolean read;

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }
}

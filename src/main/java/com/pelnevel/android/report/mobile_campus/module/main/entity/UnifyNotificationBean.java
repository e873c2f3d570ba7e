package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A notice of the unified notice centre: its id, title, publisher, time, page and read state. */
public class UnifyNotificationBean implements INotProguard {
    private String noticeId;
    private String title;
    private String publisher;
    private String time;
    private String url;
    private String unRead;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getUnRead() {
        return unRead;
    }
}

package com.pelnevel.android.report.mobile_campus.module.my.entity;

/** A row of the profile: its title, its content, and whether it opens something (the arrow). */
public class PersonalDetailItemBean {
    private String title;
    private String content;
    public boolean isShowArrow;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

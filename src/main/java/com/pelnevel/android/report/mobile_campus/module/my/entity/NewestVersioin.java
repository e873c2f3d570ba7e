package com.pelnevel.android.report.mobile_campus.module.my.entity;

/** The newest version of the app, when it is newer than this one: where to get it, its notes, and "1" when it is forced. */
public class NewestVersioin {
    public String version;
    public String url;
    public String msg;
    public String android_force_update;
}

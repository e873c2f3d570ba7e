package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** The blocks of the home page's message feed. */
public class MainMessageItem implements INotProguard {

    /** A schedule of the feed, as a schedule click hands it on. */
    public static class DataScheduleBean implements INotProguard {
    }
}

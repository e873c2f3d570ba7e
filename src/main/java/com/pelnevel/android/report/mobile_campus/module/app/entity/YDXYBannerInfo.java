package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A banner: its picture, its title and the page it opens. */
public class YDXYBannerInfo implements INotProguard {
    public String TITLE;
    public String IMAGE;
    public String URL;
}

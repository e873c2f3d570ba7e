package com.pelnevel.android.report.mobile_campus.module.yiban.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A yiban headline: its title, date and page (URL), and how the page opens (LX, as an app's type). */
public class YiBanNews implements INotProguard {
    public String TITLE;
    public String TIME;
    public String URL;
    public String LX;
}

package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A tab of the main page: its page (ID "1" home, "2" services, "3" news, "4" service centre), name and order. */
public class MainTab implements INotProguard {
    public String ID;
    public String NAME;
    public String SORT;
}

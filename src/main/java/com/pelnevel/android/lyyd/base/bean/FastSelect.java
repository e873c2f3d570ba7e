package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A quick selection tag of the navigation selector: its name and code. */
public class FastSelect implements INotProguard {
    public String name;
    public String code;
}

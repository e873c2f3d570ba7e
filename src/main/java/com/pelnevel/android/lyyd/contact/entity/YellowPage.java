package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * A unit of the yellow page: its code and name.
 */
public class YellowPage implements INotProguard {
    public String DM;
    public String MC;
}

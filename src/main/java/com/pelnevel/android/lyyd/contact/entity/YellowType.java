package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * A yellow-page unit: its name and its phones.
 */
public class YellowType implements INotProguard {
    public String currentDep;
    public List<DepPhone> DepPhoneList;

    /** One phone of the unit: what it is (MC) and its number(s) (DH). */
    public static class DepPhone implements INotProguard {
        public String MC;
        public String DH;
    }
}

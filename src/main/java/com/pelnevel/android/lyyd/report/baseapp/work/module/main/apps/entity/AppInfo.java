package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.io.Serializable;

/**
 * An app of the app centre, as a screen receives it in its intent ("appInfo"); XLH is the id of
 * the item the app opens on.
 */
public class AppInfo implements INotProguard, Serializable {
    private String XLH;

    public String getXLH() {
        return XLH;
    }
}

/*
 * Pairs one YDAPPInfo group with an AppAdapter in a plain holder that has getters and setters and
 * no logic of its own.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;

import java.io.Serializable;

public class YDAppInfoExtra implements INotProguard,Serializable{
    private AppAdapter adapterV2;
    private YDAPPInfo info;

    public AppAdapter getAdapterV2() {
        return adapterV2;
    }

    public YDAPPInfo getInfo() {
        return info;
    }

    public void setAdapterV2(AppAdapter adapterV2) {
        this.adapterV2 = adapterV2;
    }

    public void setInfo(YDAPPInfo info) {
        this.info = info;
    }
}

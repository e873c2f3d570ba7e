package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** The app store's sign-on data for the signed-in user: the store's app id, a token and their signature. */
public class SingleAppStore implements INotProguard {
    public String appid;
    public String token;
    public String signature;
}

package com.pelnevel.android.report.mobile_campus.support.state;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** Whether this device has passed the device verification (an SMS code to the bound phone). */
public class DeviceVerifyState {

    public static void setVerified(boolean verified) {
        BaselibarayApplication.getApplication().getSharedPreferences("device_verify", 0).edit().putBoolean("verified", verified).commit();
    }
}

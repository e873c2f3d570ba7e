package com.pelnevel.android.lyyd.base.globalinfo;

import com.pelnevel.android.lyyd.base.globalinfo.cache.GlobalInfoCache;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;

/**
 * The server's global switches as the app last loaded them (GlobalInfoCache keeps them across
 * starts); empty switches before the first load.
 */
public class GlobalParamInfo {
    private static final GlobalParamInfo INSTANCE = new GlobalParamInfo();
    private PhoneStatus phoneStatus;

    public static GlobalParamInfo getInstance() {
        return INSTANCE;
    }

    public SystemSwitch getSystemSwitch() {
        SystemSwitch systemSwitch = GlobalInfoCache.readSystemSwitch();
        return systemSwitch == null ? new SystemSwitch() : systemSwitch;
    }

    /** The user's phone binding, as last loaded (null before). */
    public PhoneStatus getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(PhoneStatus phoneStatus) {
        this.phoneStatus = phoneStatus;
    }
}

package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * The Access-Token header's content: who is asking, as JSON.
 */
public class HeadParamsEntity implements INotProguard {
    private String userId;
    private String userType;
    private String sessionKey;
    private String xxdm;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }
}

package com.pelnevel.android.report.mobile_campus.module.main.entity;

/**
 * A scanned login request of a web page: how it logs in (loginType), the browser that asks, when
 * its code was made, and the server (domain) that confirms it.
 */
public class PolymerizationResultBean {
    private String loginType;
    private String browserId;
    private long buildTime;
    private String domain;

    public String getLoginType() {
        return loginType;
    }

    public String getBrowserId() {
        return browserId;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public String getDomain() {
        return domain;
    }
}

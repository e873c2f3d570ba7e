package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/** The server's answer to a scanned code: the page to open. */
public class ScanURL {
    public String jumpUrl;
}

package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/** An uploaded avatar: the uuid the server keeps it under. */
public class AvatarEntity {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}

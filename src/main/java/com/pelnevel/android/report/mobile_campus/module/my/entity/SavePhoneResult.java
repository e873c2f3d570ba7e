package com.pelnevel.android.report.mobile_campus.module.my.entity;

/** The saved binding as the server answers it: the user and the phone or email now bound. */
public class SavePhoneResult {
    public String userId;
    public String phone;
    public String email;
}

package com.pelnevel.android.report.mobile_campus.module.my.entity;

/**
 * How the school changes passwords: type "0" in the app's page, "1" by a notice only, "2" on the
 * school's own page at lyyd3_change_password_fromSchool.
 */
public class GetChangePasswUrl {
    public String type;
    public String lyyd3_change_password_fromSchool;
}

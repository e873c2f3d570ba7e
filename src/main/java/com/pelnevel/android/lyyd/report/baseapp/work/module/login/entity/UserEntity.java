/*
 * Holds the signed-in user as Gson parses it from the server's login answer and from the "user"
 * preferences. Every field is a string, and Gson matches each one to the JSON key of the same
 * name. UserInfoHolder.getUser parses a new copy on each call, so a setter's change lasts only if
 * the entity is saved back with saveUser.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * The signed-in user as the server's login answer gives it.
 */
public class UserEntity implements INotProguard {
    /**
     * Prefixes the keys of per-user settings and is sent with the phone-status request; null when
     * nobody is signed in.
     */
    private String userId;
    /**
     * Sent with userId when the phone status is requested at sign-in.
     */
    private String userType;
    /**
     * A non-empty value is what the session checks read as signed in.
     */
    private String session_key;
    private String schoolId;
    private String userName;
    private String lyyd3SchoolId;
    private String className;
    private String avatar;
    private String department;
    private String parentDepartment;
    private String position;
    private String bindMobile;
    private String email;
    private String businessAddress;
    private String mobileNo;
    private String sex;
    private String identity;
    private String cas_bind_phone;
    private String cas_bind_url;
    private String ydxy_cas_appid;
    private String ydxy_cas_secret;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUserName() {
        return userName;
    }

    /** The school id in the Lyyd3 platform, when the school has one. */
    public String getLyyd3SchoolId() {
        return lyyd3SchoolId;
    }

    /** The student's class name, when the user is a student. */
    public String getClassName() {
        return className;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only avatar, bindMobile and email can be changed after parsing; the other fields come from
     * the server alone.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getParentDepartment() {
        return parentDepartment;
    }

    public String getPosition() {
        return position;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentity() {
        return identity;
    }

    public String getCas_bind_phone() {
        return cas_bind_phone;
    }

    public String getCas_bind_url() {
        return cas_bind_url;
    }

    public String getYdxy_cas_appid() {
        return ydxy_cas_appid;
    }

    public String getYdxy_cas_secret() {
        return ydxy_cas_secret;
    }
}

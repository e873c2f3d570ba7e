/*
 * Carries one user's profile as plain string fields read through getters. Every field starts as
 * null. In the shown code only noteName and avatar are ever assigned, through their setters, so
 * those two are the values that can be changed on an existing object. The other fields keep
 * whatever values they were given when the object was filled.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A user's profile in the school community, as another user sees it. */
public class UserInfo implements INotProguard {
    private String userId;
    private String userName;
    private String userType;
    private String userSchool;
    private String schoolId;
    private String nickName;
    private String shortName;
    /**
     * Settable, like avatar, so it can be replaced on an object already in hand without building a
     * new profile.
     */
    private String noteName;
    private String avatar;
    private String sex;
    private String collegeName;
    private String className;
    private String majorName;
    private String superiorDepartment;
    private String department;
    /**
     * Read back through getScopt exactly as it was set; nothing here reads or checks it.
     */
    private String scopt;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserType() { return userType; }
    public String getUserSchool() { return userSchool; }
    public String getSchoolId() { return schoolId; }
    public String getNickName() { return nickName; }
    public String getShortName() { return shortName; }
    public String getNoteName() { return noteName; }
    public void setNoteName(String noteName) { this.noteName = noteName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSex() { return sex; }
    public String getCollegeName() { return collegeName; }
    public String getClassName() { return className; }
    public String getMajorName() { return majorName; }
    public String getSuperiorDepartment() { return superiorDepartment; }
    public String getDepartment() { return department; }
    public String getScopt() { return scopt; }
}

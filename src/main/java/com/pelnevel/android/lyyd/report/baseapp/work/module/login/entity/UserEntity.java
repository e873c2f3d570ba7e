package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * The signed-in user as the server's login answer gives it.
 */
public class UserEntity implements INotProguard {
    private String userId;
    private String userType;
    private String session_key;
    private String schoolId;
    private String userName;
    private String lyyd3SchoolId;
    private String className;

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
}

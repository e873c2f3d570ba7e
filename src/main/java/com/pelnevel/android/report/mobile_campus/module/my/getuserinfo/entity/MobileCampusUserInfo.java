/*
 * Holds a user's profile as read-only strings. Each private field has exactly one getter that
 * returns it unchanged. No method here sets a field, so the values come only from whatever fills
 * the object outside these methods.
 */
package com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity;

/** A user's profile as the server keeps it; students and teachers fill different fields. */
public class MobileCampusUserInfo {
    /**
     * Any field never filled stays null, because Java defaults reference fields to null, and its
     * getter then returns null.
     */
    private String userId;
    private String userType;
    private String userName;
    private String nickname;
    private String grade;
    private String department;
    private String professionName;
    private String className;
    private String commonAccount;
    private String idePhoto;
    private String position;
    /**
     * The birth date and the work and source dates that follow are plain strings, and nothing here
     * parses or checks their format.
     */
    private String birthDate;
    private String nation;
    private String maxDegree;
    private String workDate;
    private String sourceDate;
    /**
     * The binding fields here and below are strings, not booleans, so callers have to read their
     * meaning themselves.
     */
    private String bindMobile;
    /**
     * The full number and the short number are kept apart, and either may be set without the
     * other.
     */
    private String mobileNo;
    private String mobileShortNo;
    private String bindQq;
    private String bindWechat;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGrade() {
        return grade;
    }

    public String getDepartment() {
        return department;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getClassName() {
        return className;
    }

    public String getCommonAccount() {
        return commonAccount;
    }

    public String getIdePhoto() {
        return idePhoto;
    }

    public String getPosition() {
        return position;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getNation() {
        return nation;
    }

    public String getMaxDegree() {
        return maxDegree;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileShortNo() {
        return mobileShortNo;
    }

    public String getBindQq() {
        return bindQq;
    }

    public String getBindWechat() {
        return bindWechat;
    }
}

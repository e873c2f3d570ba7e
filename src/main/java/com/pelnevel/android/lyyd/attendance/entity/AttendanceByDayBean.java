package com.pelnevel.android.lyyd.attendance.entity;

/**
 * One day of a person's month: the day ("03-03 周一"), the sign-in and sign-out times (null when
 * not punched) and their states (正常, 迟到, 早退, 缺卡, 旷工; empty while the day is still open).
 */
public class AttendanceByDayBean {
    public String date;
    public String signInTime;
    public String signInState;
    public String signOutTime;
    public String signOutState;
}

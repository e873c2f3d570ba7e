package com.pelnevel.android.lyyd.attendance.entity;

import java.util.ArrayList;

/**
 * A person's month: who they are, their shift (classes) and attendance group, the days with a
 * normal sign-in and sign-out (dayOfAttendance) of the working days (days), each day, and the
 * exceptions by type with their counts.
 */
public class AttendanceDetail {
    public String userName;
    public String departmentName;
    public String imgUrl;
    public int dayOfAttendance;
    public int days;
    public String classes;
    public String attendanceGroup;
    public ArrayList<AttendanceByDayBean> attendanceByDay;
    public ArrayList<ErrorRecordBean> errorRecord;

    public static class ErrorRecordBean {
        public String errorDetailType;
        public int errorDetailTimes;
    }
}

package com.pelnevel.android.lyyd.attendance.entity;

import java.util.ArrayList;

/**
 * A leader's month statistics: how many people are counted (num), and each department they lead
 * with its people's month figures.
 */
public class AttendanceBossIndex {
    public int num;
    public ArrayList<DepartmentBean> attendanceList;

    public static class DepartmentBean {
        public String departmentName;
        public ArrayList<PersonBean> userList;
    }

    /** A person's month: days with normal punches and the number of exceptions. */
    public static class PersonBean {
        public String userId;
        public String userName;
        public int dayOfAttendance;
        public int errorTimes;
    }
}

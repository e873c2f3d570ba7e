package com.pelnevel.android.lyyd.attendance.entity;

/** Whether the signed-in user leads departments whose attendance they see: isBoss "1", else "0". */
public class AttendanceIsBoss {
    public String isBoss;
}

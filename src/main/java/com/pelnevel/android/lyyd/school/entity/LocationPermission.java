package com.pelnevel.android.lyyd.school.entity;

/**
 * Whether the user may sign in by location: ZT "0" when allowed, the day's sign-in window
 * (setTime to endTime, "HH:mm") and whether the user has signed in today (punchCardStatus).
 */
public class LocationPermission {
    public String ZT;
    public String setTime;
    public String endTime;
    public boolean punchCardStatus;
}

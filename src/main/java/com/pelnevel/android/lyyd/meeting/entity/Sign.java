package com.pelnevel.android.lyyd.meeting.entity;

/**
 * A meeting's sign-in code, as its QR code holds it: {"meetingId": "..."}.
 */
public class Sign {
    public String meetingId;
}

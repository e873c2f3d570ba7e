package com.pelnevel.android.lyyd.student_score.entity;

/**
 * The answer to a like: STATUS "10" liked for the first time, "11" liked again, "01" unliked,
 * "-1" refused; the student liked (TARGETUSERID) and their likes now (LIKENUM).
 */
public class LikeInfo {
    private String STATUS;
    private String TARGETUSERID;
    private String LIKENUM;

    public String getSTATUS() {
        return STATUS;
    }

    public String getTARGETUSERID() {
        return TARGETUSERID;
    }

    public String getLIKENUM() {
        return LIKENUM;
    }
}

package com.pelnevel.android.lyyd.student_score.entity;

/** A comment on a course: its serial (XLH), author (XM), text (NR) and time (SJ). */
public class CommentInfo {
    private String XLH;
    private String XM;
    private String NR;
    private String SJ;

    public String getXLH() {
        return XLH;
    }

    public String getXM() {
        return XM;
    }

    public String getNR() {
        return NR;
    }

    public String getSJ() {
        return SJ;
    }
}

package com.pelnevel.android.lyyd.student_report.studyReport.entity;

/** A term: its school year (xn, "2024-2025") and its term in that year (xq, "1" or "2"). */
public class TermInfo {
    private String xn;
    private String xq;

    public String getXn() {
        return xn;
    }

    public String getXq() {
        return xq;
    }
}

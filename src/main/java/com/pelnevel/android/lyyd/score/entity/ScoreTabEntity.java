package com.pelnevel.android.lyyd.score.entity;

/** The report's two semesters: the last one and this one (XN the school year, XQ the term). */
public class ScoreTabEntity {
    public LastSemesterBean lastSemester;
    public NowSemesterBean nowSemester;

    public static class LastSemesterBean {
        public String XN;
        public String XQ;
    }

    public static class NowSemesterBean {
        public String XN;
        public String XQ;
    }
}

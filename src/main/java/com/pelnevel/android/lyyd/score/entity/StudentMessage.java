package com.pelnevel.android.lyyd.score.entity;

import java.util.ArrayList;

/** One semester of a student's transcript (XN school year, XQ term) with its courses' scores. */
public class StudentMessage {
    public String XN;
    public String XQ;
    public ArrayList<CourseBean> KC;

    /** A course's score: code (KCDM), name (KCMC), score (CJ), credits (XF). */
    public static class CourseBean {
        public String KCDM;
        public String KCMC;
        public String CJ;
        public String XF;
    }
}

package com.pelnevel.android.lyyd.student_score.entity;

import java.io.Serializable;

/** A course of the student's scores: code (KCDM), name (KCMC), the student's score (CJ). */
public class CourseScoreInfo implements Serializable {
    private String KCDM;
    private String KCMC;
    private String CJ;

    public CourseScoreInfo(String KCDM, String KCMC, String CJ) {
        this.KCDM = KCDM;
        this.KCMC = KCMC;
        this.CJ = CJ;
    }

    public String getKCDM() {
        return KCDM;
    }

    public String getKCMC() {
        return KCMC;
    }

    public String getCJ() {
        return CJ;
    }
}

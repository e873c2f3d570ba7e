package com.pelnevel.android.lyyd.student_score.entity;

import java.util.List;

/**
 * A course's score detail: the average (PJF), the highest (ZGF), the student's rank (PM) of so
 * many (ZRS), the score ranges (CJQJ), the top list (TOP) and the number of comments (PLSL).
 */
public class ScoreDetail {
    private String PJF;
    private String ZGF;
    private String PM;
    private String ZRS;
    private String PLSL;
    private List<ScoreRange> CJQJ;
    private List<ScoreDetailRank> TOP;

    /** A score range (QJ, e.g. "90-100") and how many students (RS) are in it. */
    public static class ScoreRange {
        public String QJ;
        public String RS;
    }

    public String getPJF() {
        return PJF;
    }

    public String getZGF() {
        return ZGF;
    }

    public String getPM() {
        return PM;
    }

    public String getZRS() {
        return ZRS;
    }

    public String getPLSL() {
        return PLSL;
    }

    public void setPLSL(String PLSL) {
        this.PLSL = PLSL;
    }

    public List<ScoreRange> getCJQJ() {
        return CJQJ;
    }

    public List<ScoreDetailRank> getTOP() {
        return TOP;
    }
}

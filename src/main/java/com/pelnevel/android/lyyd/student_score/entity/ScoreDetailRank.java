package com.pelnevel.android.lyyd.student_score.entity;

/** A place of a course's top list: the student (XH, XM), the score, the likes and whether the user liked it ("1"). */
public class ScoreDetailRank {
    private String XH;
    private String XM;
    private String CJ;
    private String LIKENUM;
    private String ISLIKE;

    public String getXH() {
        return XH;
    }

    public String getXM() {
        return XM;
    }

    public String getCJ() {
        return CJ;
    }

    public String getLIKENUM() {
        return LIKENUM;
    }

    public void setLIKENUM(String LIKENUM) {
        this.LIKENUM = LIKENUM;
    }

    public String getISLIKE() {
        return ISLIKE;
    }

    public void setISLIKE(String ISLIKE) {
        this.ISLIKE = ISLIKE;
    }
}

package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * A teacher's course that can be audited: the course (xlh, dm, kcmc), teacher, place, time
 * (weekday xqj, first section djj, sections skcd, weeks zcs), class, term, and whether the user
 * has added it.
 */
public class CourseDetailEntity implements Serializable {
    private String xlh;
    private String dm;
    private String kcmc;
    private String jsxm;
    private String skdd;
    private String xqj;
    private String djj;
    private String skcd;
    private String zcs;
    private String bjmc;
    private String xn;
    private String xq;
    private boolean isAdded;

    public String getXlh() {
        return xlh;
    }

    public String getDm() {
        return dm;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getJsxm() {
        return jsxm;
    }

    public String getSkdd() {
        return skdd;
    }

    public String getXqj() {
        return xqj;
    }

    public String getDjj() {
        return djj;
    }

    public String getSkcd() {
        return skcd;
    }

    public String getZcs() {
        return zcs;
    }

    public String getBjmc() {
        return bjmc;
    }

    public String getXn() {
        return xn;
    }

    public String getXq() {
        return xq;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }
}

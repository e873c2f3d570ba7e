package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;

/**
 * One course meeting in a timetable: the course (xlh, dm, kcmc), teacher, place, weekday (xqj,
 * 1 = Monday), first section (djj) and number of sections (skcd), its weeks (zcs, e.g. "1-16"),
 * the class and term, and its type (1: the class's course, 2: an audited course).
 */
public class ScheduleOfTermEntity implements Serializable {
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
    private String type;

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

    public String getType() {
        return type;
    }
}

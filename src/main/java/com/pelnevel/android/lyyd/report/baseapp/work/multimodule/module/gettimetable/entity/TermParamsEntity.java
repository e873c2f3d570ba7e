package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A school term as the server gives it: school year (xn) and term (xq), the Monday its first week
 * starts (ksrq, "yyyy-MM-dd"), its number of weeks (zzc), the most sections a day has and the
 * sections' times.
 */
public class TermParamsEntity implements Serializable {
    private String xn;
    private String xq;
    private String ksrq;
    private String zzc;
    private String scheduleMaxClassNum;
    private ArrayList<CourseSectionsEntity> sections;

    public String getXn() {
        return xn;
    }

    public String getXq() {
        return xq;
    }

    public String getKsrq() {
        return ksrq;
    }

    public String getZzc() {
        return zzc;
    }

    public String getScheduleMaxClassNum() {
        return scheduleMaxClassNum;
    }

    public ArrayList<CourseSectionsEntity> getSections() {
        return sections;
    }
}

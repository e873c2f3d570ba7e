package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;

/**
 * One section (class period) of a day: its number (djj) and its start and end times.
 */
public class CourseSectionsEntity implements Serializable {
    private String djj;
    private String kssj;
    private String jssj;

    public String getDjj() {
        return djj;
    }

    public void setDjj(String djj) {
        this.djj = djj;
    }

    public String getKssj() {
        return kssj;
    }

    public String getJssj() {
        return jssj;
    }
}

package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * An academy (school faculty): its code (xydm) and name (xymc).
 */
public class AcademyEntity implements Serializable {
    private String xydm;
    private String xymc;

    public String getXydm() {
        return xydm;
    }

    public String getXymc() {
        return xymc;
    }
}

package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * A grade (year of entry) that the course list can be filtered by.
 */
public class GradeEntity implements Serializable {
    private String njdm;
    private String njmc;

    public String getNjdm() {
        return njdm;
    }

    public String getNjmc() {
        return njmc;
    }
}

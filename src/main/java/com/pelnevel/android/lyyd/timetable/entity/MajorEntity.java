package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * A major of an academy that the course list can be filtered by.
 */
public class MajorEntity implements Serializable {
    private String zydm;
    private String zymc;

    public String getZydm() {
        return zydm;
    }

    public String getZymc() {
        return zymc;
    }
}

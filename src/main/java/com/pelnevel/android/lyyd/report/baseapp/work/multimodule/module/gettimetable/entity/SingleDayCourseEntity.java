/*
 * Groups course entries under one weekday number that is set once, in the constructor.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The courses of one weekday (xqj, 1 = Monday) of a week.
 */
public class SingleDayCourseEntity implements Serializable {
    private final int xqj;
    /**
     * Starts empty and is never replaced; getCourses hands out this same list, so callers fill the
     * day by adding to it.
     */
    private final ArrayList<ScheduleOfTermEntity> courses = new ArrayList<>();

    public SingleDayCourseEntity(int xqj) {
        this.xqj = xqj;
    }

    public int getXqj() {
        return xqj;
    }

    public ArrayList<ScheduleOfTermEntity> getCourses() {
        return courses;
    }
}

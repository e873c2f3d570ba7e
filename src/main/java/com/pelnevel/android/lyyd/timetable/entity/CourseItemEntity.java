/*
 * One teacher's group in the add-course list. toString returns the teacher name, which
 * CourseListAdapter uses as the group heading.
 */
package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One teacher's auditable courses: the group of the add-course list.
 */
public class CourseItemEntity implements Serializable {
    private String jsxm;
    private ArrayList<CourseDetailEntity> courses;

    public String getJsxm() {
        return jsxm;
    }

    public ArrayList<CourseDetailEntity> getCourses() {
        // A missing list yields a new empty list on each call, so adding to it changes nothing
        // stored.
        return courses == null ? new ArrayList<CourseDetailEntity>() : courses;
    }

    @Override
    public String toString() {
        return jsxm;
    }
}

package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * The school's auditing settings: whether the course lists offer a time filter and a grade/major
 * filter.
 */
public class AuditCourseParams implements Serializable {
    private boolean supportTimeFilter;
    private boolean supportSearchFilter;

    public boolean isSupportTimeFilter() {
        return supportTimeFilter;
    }

    public boolean isSupportSearchFilter() {
        return supportSearchFilter;
    }
}

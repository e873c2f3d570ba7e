package com.pelnevel.android.lyyd.timetable;

import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;

import java.io.Serializable;

/**
 * What the auditable course lists are filtered by: a search key (typed by the user, or a course
 * name that was tapped), a grade, a major and a time of day (0 all, 1 morning, 2 afternoon,
 * 3 evening).
 */
public class CourseFilter implements Serializable {
    private String searchKey;
    private boolean isCustomSearchKey;
    private GradeEntity grade;
    private MajorEntity major;
    private int time;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isCustomSearchKey() {
        return isCustomSearchKey;
    }

    public void setIsCustomSearchKey(boolean isCustomSearchKey) {
        this.isCustomSearchKey = isCustomSearchKey;
    }

    public GradeEntity getGrade() {
        return grade;
    }

    public void setGrade(GradeEntity grade) {
        this.grade = grade;
    }

    public MajorEntity getMajor() {
        return major;
    }

    public void setMajor(MajorEntity major) {
        this.major = major;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

package com.pelnevel.android.lyyd.timetable.entity;

import java.io.Serializable;

/**
 * A person who takes a course: user id, name, class, and how they take it (the class's course or
 * audited).
 */
public class ClassmateEntity implements Serializable {
    private String userId;
    private String userName;
    private String bjmc;
    private String source;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBjmc() {
        return bjmc;
    }

    public String getSource() {
        return source;
    }
}

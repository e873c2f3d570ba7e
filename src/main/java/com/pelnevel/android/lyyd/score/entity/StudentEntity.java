package com.pelnevel.android.lyyd.score.entity;

/** A student: name (xm), number (xh) and class (bjmc). */
public class StudentEntity {
    public String xm;
    public String xh;
    public String bjmc;
}

package com.pelnevel.android.lyyd.examination.entity;

import java.io.Serializable;

/** A coming exam of the home feed's exam module: its course, time and place. */
public class ComingExamEntity implements Serializable {
    public String courseName;
    public String examTime;
    public String examPlace;
}

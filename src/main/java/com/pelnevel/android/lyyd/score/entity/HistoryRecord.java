package com.pelnevel.android.lyyd.score.entity;

/** A searched student name. */
public class HistoryRecord {
    public String xm;
}

package com.pelnevel.android.lyyd.score.entity;

/** A class: its name and its code. */
public class ClassAndId {
    public String clazz;
    public String code;
}

package com.pelnevel.android.lyyd.score.entity;

import java.util.ArrayList;

/** A course (name) with its classes' results (data), one bar each. */
public class SubAndCls {
    public String name;
    public ArrayList<DataBean> data;

    public static class DataBean {
    }
}

package com.pelnevel.android.lyyd.score.entity;

/** A class (clazz) in the pass and fail table. */
public class FailAndPass {
    public String clazz;
}

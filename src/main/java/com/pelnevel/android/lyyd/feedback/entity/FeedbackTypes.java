package com.pelnevel.android.lyyd.feedback.entity;

/**
 * A module of the app that feedback can be about.
 */
public class FeedbackTypes {
    public int id;
    public String name;
}

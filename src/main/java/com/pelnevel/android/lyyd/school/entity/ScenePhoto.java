package com.pelnevel.android.lyyd.school.entity;

/** One scenery photo: its address, who uploaded it and when, and how many liked it. */
public class ScenePhoto {
    public String id;
    public String url;
    public String userName;
    public String time;
    public int likes;
}

package com.pelnevel.android.lyyd.score.entity;

import androidx.fragment.app.Fragment;

/** A pager page: the class it shows (name and code) and its fragment. */
public class ScoreFragment {
    public String className;
    public String bjid;
    public Fragment fragment;
}

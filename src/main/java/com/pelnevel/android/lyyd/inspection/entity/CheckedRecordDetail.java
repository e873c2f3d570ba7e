package com.pelnevel.android.lyyd.inspection.entity;

import java.util.List;

/**
 * One dorm's inspection record: the dorm (qsh), the note (py), the photo ids (tp) and the ratings
 * in stars: the total (ztqk, the mean of the others), hygiene (wsqk), tidiness (zjcd) and
 * electrical safety (ydaq).
 */
public class CheckedRecordDetail {
    public String qsh;
    public String py;
    public List<String> tp;
    public String ztqk;
    public String wsqk;
    public String zjcd;
    public String ydaq;
}

package com.pelnevel.android.report.mobile_campus.module.my.entity;

import java.util.List;

/** A user's gesture password: the points of the pattern in order (0 to 8 by rows). */
public class GesturePwdBean {
    private String userId;
    private List<Integer> gesturePwds;

    public GesturePwdBean(String userId, List<Integer> gesturePwds) {
        this.userId = userId;
        this.gesturePwds = gesturePwds;
    }

    public List<Integer> getGesturePwds() {
        return gesturePwds;
    }
}

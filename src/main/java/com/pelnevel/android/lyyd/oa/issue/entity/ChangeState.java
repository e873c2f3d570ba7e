package com.pelnevel.android.lyyd.oa.issue.entity;

/** The answer to opening or closing an issue meeting: success "true" when the state changed. */
public class ChangeState {
    public String success;
}

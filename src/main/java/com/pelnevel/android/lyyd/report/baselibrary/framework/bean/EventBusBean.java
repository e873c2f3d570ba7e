package com.pelnevel.android.lyyd.report.baselibrary.framework.bean;

/** An event that EventBusUtil hands to the open screens: its code and data. */
public class EventBusBean {
    private final int code;
    private final Object data;

    public EventBusBean(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

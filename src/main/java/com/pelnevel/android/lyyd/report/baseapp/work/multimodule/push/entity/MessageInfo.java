package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity;

import java.io.Serializable;

/** A pushed unread count: its type and the count as the server sends it. */
public class MessageInfo implements Serializable {
    private String type;
    private String count;

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }
}

package com.pelnevel.android.report.mobile_campus.module.app.entity;

import java.io.Serializable;

/** An app's unread count: the app (YYID) and the count as the server sends it. */
public class UnreadNum implements Serializable {
    public String YYID;
    public String READ_NUM;

    public UnreadNum(String YYID, String READ_NUM) {
        this.YYID = YYID;
        this.READ_NUM = READ_NUM;
    }
}

package com.pelnevel.android.lyyd.oa.issue.entity;

import java.util.List;

/** A page of issue notifications: total is the number of pages, rows[0].data the page's meetings. */
public class Notification {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public List<DataBean> data;

        public static class DataBean {
            public String WF_ORUNID;
            public String SUBJECT;
            public String HYDD;
            public String HYSJ;
            /** The meeting's chair. */
            public String ZCY;
        }
    }
}

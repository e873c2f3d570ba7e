package com.pelnevel.android.lyyd.oa.issue.entity;

import java.util.List;

/** The issue review list: issue meetings in groups (one group per meeting type). */
public class IssueList {
    public List<RowsBean> rows;

    public static class RowsBean {
        /** The group's title. */
        public String NAME;
        public List<DataBean> data;

        /** One issue meeting; ISOPEN "1" when it is open, "0" when closed. */
        public static class DataBean {
            public String WF_ORUNID;
            public String SUBJECT;
            public String HYSJ;
            public String HYDD;
            public String ISOPEN;
        }
    }
}

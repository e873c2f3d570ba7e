/*
 * Holds one issue meeting as read from the server, with its fields as strings and its issues under
 * data.rows. Only the data part can go through a Parcel. DataBean writes its rows as a typed list
 * and rebuilds them through RowsBean.CREATOR. Each RowsBean writes its seven strings in a fixed
 * order and reads them back in that same order.
 */
package com.pelnevel.android.lyyd.oa.issue.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An issue meeting with its issues (data.rows). REPORT_STATUS: issues may be reported ("1") or
 * not ("0"); STATUS: the issues are displayed ("1") or not ("0").
 */
public class IssueDetail {
    public String WF_ORUNID;
    public String SUBJECT;
    public String HYDD;
    public String HYSJ;
    public String YTLX_SHOW;
    public String CXRY;
    public String BZ;
    public String REPORT_STATUS;
    public String STATUS;
    /**
     * Unlike the meeting fields above, this part can be passed in a Parcel.
     */
    public DataBean data;

    public static class DataBean implements Parcelable {
        public List<RowsBean> rows;

        /**
         * Rebuilds the rows that writeToParcel wrote, keeping their count and order.
         */
        protected DataBean(Parcel in) {
            rows = in.createTypedArrayList(RowsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(rows);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One issue: its name (YTMC), reporting department (TCBM), time (SXSJ), attendees
         * (LXRY_SHOW), order (PXH) and progress JZQK ("0" queued, "2" get ready, "3" reporting,
         * "1" done).
         */
        public static class RowsBean implements Parcelable {
            public String WF_ORUNID;
            public String YTMC;
            public String TCBM;
            public String SXSJ;
            public String LXRY_SHOW;
            public String PXH;
            public String JZQK;

            /**
             * The reads must follow writeToParcel field for field; swapping two reads would put
             * one string in another's field, such as the name in the department.
             */
            protected RowsBean(Parcel in) {
                WF_ORUNID = in.readString();
                YTMC = in.readString();
                TCBM = in.readString();
                SXSJ = in.readString();
                LXRY_SHOW = in.readString();
                PXH = in.readString();
                JZQK = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(WF_ORUNID);
                dest.writeString(YTMC);
                dest.writeString(TCBM);
                dest.writeString(SXSJ);
                dest.writeString(LXRY_SHOW);
                dest.writeString(PXH);
                dest.writeString(JZQK);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                @Override
                public RowsBean createFromParcel(Parcel in) {
                    return new RowsBean(in);
                }

                @Override
                public RowsBean[] newArray(int size) {
                    return new RowsBean[size];
                }
            };
        }
    }
}

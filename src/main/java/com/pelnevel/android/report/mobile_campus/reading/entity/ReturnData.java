package com.pelnevel.android.report.mobile_campus.reading.entity;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * One page of the user's borrow history: the books returned, newest first.
 */
public class ReturnData {
    public ArrayList<HistoryBean> returnData;

    /** A returned book, with the day it was borrowed and the day it was returned. */
    public static class HistoryBean extends BaseReadingData {
        public String JYRQ; // 借阅日期
        public String GHRQ; // 归还日期

        protected HistoryBean(Parcel in) {
            super(in);
            JYRQ = in.readString();
            GHRQ = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(JYRQ);
            dest.writeString(GHRQ);
        }

        public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
            @Override
            public HistoryBean createFromParcel(Parcel in) {
                return new HistoryBean(in);
            }

            @Override
            public HistoryBean[] newArray(int size) {
                return new HistoryBean[size];
            }
        };
    }
}

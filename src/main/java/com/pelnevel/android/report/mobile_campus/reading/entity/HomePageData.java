package com.pelnevel.android.report.mobile_campus.reading.entity;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * The library's home page for the user: the books they have borrowed now.
 */
public class HomePageData {
    public ArrayList<CurrentBorrowBean> currentBorrow;

    /** A book the user has borrowed, with the day it was borrowed and the day it is due. */
    public static class CurrentBorrowBean extends BaseReadingData {
        public String JYRQ; // 借阅日期
        public String YHRQ; // 应还日期

        protected CurrentBorrowBean(Parcel in) {
            super(in);
            JYRQ = in.readString();
            YHRQ = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(JYRQ);
            dest.writeString(YHRQ);
        }

        public static final Creator<CurrentBorrowBean> CREATOR = new Creator<CurrentBorrowBean>() {
            @Override
            public CurrentBorrowBean createFromParcel(Parcel in) {
                return new CurrentBorrowBean(in);
            }

            @Override
            public CurrentBorrowBean[] newArray(int size) {
                return new CurrentBorrowBean[size];
            }
        };
    }
}

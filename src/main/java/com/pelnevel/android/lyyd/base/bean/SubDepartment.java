package com.pelnevel.android.lyyd.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The people of a department, as the user picker hands them back. */
public class SubDepartment {

    /** One person: the staff or student number (GH) and name (XM); two with one number are one person. */
    public static class ResultDataBean implements Parcelable {
        public String GH;
        public String XM;

        public ResultDataBean(String GH, String XM) {
            this.GH = GH;
            this.XM = XM;
        }

        protected ResultDataBean(Parcel in) {
            this(in.readString(), in.readString());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ResultDataBean && String.valueOf(GH).equals(((ResultDataBean) o).GH);
        }

        @Override
        public int hashCode() {
            return String.valueOf(GH).hashCode();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GH);
            dest.writeString(XM);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel in) {
                return new ResultDataBean(in);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };
    }
}

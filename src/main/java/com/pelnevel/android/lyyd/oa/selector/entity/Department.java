/*
 * Holds the department type that is passed between screens as a Parcelable. DepartmentListBean's
 * equals and hashCode both use only the code, so two beans with one code but different names are
 * equal and collapse into one in a set.
 */
package com.pelnevel.android.lyyd.oa.selector.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Departments as OA's screens take them from the department picker. */
public class Department {

    /** One department: its code (BMDM) and name (BMMC); two with one code are one department. */
    public static class DepartmentListBean implements Parcelable {
        public String BMDM;
        public String BMMC;

        public DepartmentListBean(String BMDM, String BMMC) {
            this.BMDM = BMDM;
            this.BMMC = BMMC;
        }

        protected DepartmentListBean(Parcel in) {
            // Reads the code and then the name, the order in which writeToParcel writes them.
            this(in.readString(), in.readString());
        }

        @Override
        public boolean equals(Object o) {
            // Compares codes only, so code "01" under two different names counts as one
            // department; String.valueOf keeps a null code from throwing.
            return o instanceof DepartmentListBean && String.valueOf(BMDM).equals(((DepartmentListBean) o).BMDM);
        }

        @Override
        public int hashCode() {
            return String.valueOf(BMDM).hashCode();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(BMDM);
            dest.writeString(BMMC);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DepartmentListBean> CREATOR = new Creator<DepartmentListBean>() {
            @Override
            public DepartmentListBean createFromParcel(Parcel in) {
                return new DepartmentListBean(in);
            }

            @Override
            public DepartmentListBean[] newArray(int size) {
                return new DepartmentListBean[size];
            }
        };
    }
}

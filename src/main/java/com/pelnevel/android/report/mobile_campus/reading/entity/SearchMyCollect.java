/*
 * A collection entry adds no fields, so its parcel is the base's array of thirteen book strings;
 * CREATOR rebuilds a SearchMyCollect rather than a plain BaseReadingData, keeping the type across
 * the parcel.
 */
package com.pelnevel.android.report.mobile_campus.reading.entity;

import android.os.Parcel;

/**
 * A book of the user's collection.
 */
public class SearchMyCollect extends BaseReadingData {

    protected SearchMyCollect(Parcel in) {
        super(in);
    }

    public static final Creator<SearchMyCollect> CREATOR = new Creator<SearchMyCollect>() {
        @Override
        public SearchMyCollect createFromParcel(Parcel in) {
            return new SearchMyCollect(in);
        }

        @Override
        public SearchMyCollect[] newArray(int size) {
            return new SearchMyCollect[size];
        }
    };
}

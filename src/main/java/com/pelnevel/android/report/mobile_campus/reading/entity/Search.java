/*
 * A search result parcels exactly like its base, as one array of the thirteen book strings;
 * CREATOR rebuilds a Search, so the receiver gets this type back.
 */
package com.pelnevel.android.report.mobile_campus.reading.entity;

import android.os.Parcel;

/**
 * A book found by a search of the library.
 */
public class Search extends BaseReadingData {

    protected Search(Parcel in) {
        super(in);
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}

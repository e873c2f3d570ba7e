/*
 * Backs a ListView with the adapter's own list of LocationRecord. clearData and addData each
 * change the list and notify the view, so clearData followed by addData replaces the records, and
 * addData alone appends them.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/** The user's sign-in records, newest first: the time and the located address of each. */
public class LocationRecordAdapter extends BaseAdapter {
    private final List<LocationRecord> data = new ArrayList<>();

    /**
     * Returns the live list. Changes made through it are not shown until the adapter is notified.
     */
    public List<LocationRecord> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<LocationRecord> records) {
        data.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LocationRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused, and only its two texts are set again.
        if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_item_location_record, parent, false);
        LocationRecord record = data.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(record.time);
        ((TextView) view.findViewById(R.id.tv_addr)).setText(record.addr);
        return view;
    }
}

/*
 * Lists a week's meetings from its own copy of the rows. setData replaces them and redraws.
 * getView fills a two-line row with the title on top and the date, time and address below.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.WeekPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * A week's plan: each meeting's title, then its date, time and place.
 */
public class MeetingWeekPlanAdapter extends BaseAdapter {
    /**
     * The adapter's own list, so the caller's list can change without affecting the rows shown.
     */
    private final List<WeekPlan> data = new ArrayList<>();

    /** Replaces the rows; null leaves none. */
    public void setData(List<WeekPlan> list) {
        // Clear comes first, so a null list leaves the view empty rather than keeping the old
        // rows.
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WeekPlan getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_two_lines, parent, false);
        // The second line is date and time one space apart, then two spaces before the address.
        WeekPlan item = data.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.TITLE);
        ((TextView) row.findViewById(R.id.tv_info)).setText(item.DATE + " " + item.TIME + "  " + item.ADDRESS);
        return row;
    }
}

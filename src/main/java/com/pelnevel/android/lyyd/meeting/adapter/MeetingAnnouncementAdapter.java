/*
 * Lists announcements from its own copy of the data. setData swaps the rows and redraws. getView
 * fills a two-line row with the content on top and the creator and time below.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting's announcements: each one's text, who released it and when.
 */
public class MeetingAnnouncementAdapter extends BaseAdapter {
    /**
     * The adapter's own list, so later changes to the caller's list don't show until setData runs
     * again.
     */
    private final List<MeetingAnnouncement> data = new ArrayList<>();

    public void setData(List<MeetingAnnouncement> list) {
        data.clear();
        // list must not be null; an empty list clears the rows.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeetingAnnouncement getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is; only a missing one is inflated.
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_two_lines, parent, false);
        // Both text views are set on every call, so a reused row never keeps the previous item's
        // text.
        MeetingAnnouncement item = data.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.CONTENT);
        ((TextView) row.findViewById(R.id.tv_info)).setText(item.CREATOR + "  " + item.CREATE_TIME);
        return row;
    }
}

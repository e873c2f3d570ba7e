/*
 * Shows the user's meetings grouped by the server's JoinList entries. setData replaces the groups.
 * addData appends further pages to the group typed "past", and the caller then notifies. Headers
 * show each group's name and count; children show title, start time and place. The past group's
 * collapsed flag is only stored here, for the caller to read and set.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.JoinList;

import java.util.ArrayList;
import java.util.List;

/**
 * My meetings in groups (upcoming, then past), each group's meetings under it. Pages of past
 * meetings are added to the past group; whether that group is collapsed is kept here.
 */
public class MeetingArrangementAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the caller's JoinList objects, not copies, so addData grows the same DATA lists the
     * caller passed in.
     */
    private final List<JoinList> groups = new ArrayList<>();
    /**
     * Starts true. None of the views here read it; it only holds state for whoever expands or
     * collapses the list.
     */
    private boolean pastCollapsed = true;

    public void setData(List<JoinList> list) {
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }

    /** Adds a page of past meetings (shown after notifyDataSetChanged). */
    public void addData(List<JoinList.DATABean> list) {
        // Every group with TYPE "past" gets the page appended after its current items; if there is
        // no such group, the page is dropped. That group's DATA must not be null.
        for (JoinList group : groups) {
            if ("past".equals(group.TYPE)) group.DATA.addAll(list);
        }
    }

    public boolean isPastCollapsed() {
        return pastCollapsed;
    }

    public void collapsePast() {
        pastCollapsed = true;
    }

    public void expandPast() {
        pastCollapsed = false;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<JoinList.DATABean> data = groups.get(groupPosition).DATA;
        // A group without DATA counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public JoinList getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JoinList.DATABean getChild(int groupPosition, int childPosition) {
        // Not guarded against null DATA, but the list asks only for positions below
        // getChildrenCount, which is 0 in that case.
        return groups.get(groupPosition).DATA.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds answers false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_group, parent, false);
        // The header shows the name and the child count in full-width brackets, e.g. NAME（20） for
        // a group of 20 meetings.
        JoinList group = groups.get(groupPosition);
        ((TextView) row.findViewById(R.id.tv_group)).setText(group.NAME + "（" + getChildrenCount(groupPosition) + "）");
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_two_lines, parent, false);
        // Each child row shows the title on top and, below, the start time and address two spaces
        // apart.
        JoinList.DATABean item = getChild(groupPosition, childPosition);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.TITLE);
        ((TextView) row.findViewById(R.id.tv_info)).setText(item.START_TIME + "  " + item.ADDRESS);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children accept taps so the caller can open the chosen meeting.
        return true;
    }
}

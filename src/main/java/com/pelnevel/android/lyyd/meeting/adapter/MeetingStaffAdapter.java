/*
 * Shows a meeting's attendees by state in an expandable list. Each state's header gives its name
 * and head count. Its single child is a horizontal RecyclerView of that state's people, built with
 * MeetingStaffHorizontalAdapter and handed the click listener kept here. setData replaces the
 * states and redraws.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting's attendees by state: a group per state (its name and count), under it one row with
 * the state's people (MeetingStaffHorizontalAdapter).
 */
public class MeetingStaffAdapter extends BaseExpandableListAdapter {
    private final List<MeetingObj.EXTRABean> groups = new ArrayList<>();
    /**
     * Passed into each inner adapter when its row is built, so a listener set later applies to
     * rows built after that.
     */
    private MeetingStaffHorizontalAdapter.OnStaffClickListener listener;

    /** The states and their people; null shows none. */
    public void setData(List<MeetingObj.EXTRABean> list) {
        groups.clear();
        if (list != null) groups.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnStaffClickListener(MeetingStaffHorizontalAdapter.OnStaffClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per state: the row holding all of its people.
        return 1;
    }

    @Override
    public MeetingObj.EXTRABean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public MeetingObj.EXTRABean getChild(int groupPosition, int childPosition) {
        // The child is the state itself, since its one row shows the whole state.
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // The count comes from DATA, with null counted as 0, e.g. NAME（5） for five people.
        MeetingObj.EXTRABean group = groups.get(groupPosition);
        ((TextView) row.findViewById(R.id.tv_group)).setText(group.NAME + "（" + (group.DATA == null ? 0 : group.DATA.size()) + "）");
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        // A new RecyclerView is built on every call and the recycled row is ignored, so each row
        // always shows the current data and listener.
        RecyclerView people = new RecyclerView(parent.getContext());
        people.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        people.setAdapter(new MeetingStaffHorizontalAdapter(groups.get(groupPosition).DATA, listener));
        return people;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The row as a whole can't be selected; taps go to the people's own views.
        return false;
    }
}

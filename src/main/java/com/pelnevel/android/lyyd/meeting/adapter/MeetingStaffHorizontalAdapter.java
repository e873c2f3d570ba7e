/*
 * Lays out one attendance state's people in a horizontal RecyclerView. Each row is a TextView that
 * shows the name, with the reason appended when there is one, and reports a tap on that person to
 * the listener.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendees of one state in a row: each one's name (and a leave's reason); a tap tells the
 * listener.
 */
public class MeetingStaffHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A copy of the list given at construction; null leaves it empty. Later changes to the
     * caller's list don't show.
     */
    private final List<MeetingObj.EXTRABean.DATABean> data = new ArrayList<>();
    private final OnStaffClickListener listener;

    public interface OnStaffClickListener {
        void onStaffClick(MeetingObj.EXTRABean.DATABean databean);
    }

    public MeetingStaffHorizontalAdapter(List<MeetingObj.EXTRABean.DATABean> list, OnStaffClickListener listener) {
        if (list != null) data.addAll(list);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass of the abstract ViewHolder. The item layout's root
        // must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_staff, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MeetingObj.EXTRABean.DATABean person = data.get(position);
        TextView name = (TextView) holder.itemView;
        // A null or empty reason shows the name alone; otherwise e.g. name（reason）.
        name.setText(TextUtils.isEmpty(person.REASON) ? person.USERNAME : person.USERNAME + "（" + person.REASON + "）");
        // The listener is set again on each bind, capturing the person shown now. A null listener
        // ignores taps.
        name.setOnClickListener(v -> {
            if (listener != null) listener.onStaffClick(person);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Lists the user's feedback records in a ListView-style BaseAdapter. setData swaps the list and
 * refreshes. getView inflates a row only when none is recycled, then fills every field on each
 * call.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback, one row each: module, text, time and how many replies it has.
 */
public class FeedbackRecordAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null after setData.
     */
    private List<FeedbackRecord> data = new ArrayList<>();

    /**
     * A null list becomes an empty one. The given list is kept, not copied.
     */
    public void setData(List<FeedbackRecord> data) {
        this.data = data == null ? new ArrayList<FeedbackRecord>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FeedbackRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The record's own id is used as the row id.
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as it is. Every field below is set on each call, so no stale
        // text remains.
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_feedback_item_record, parent, false);
        FeedbackRecord record = data.get(position);
        ((TextView) row.findViewById(R.id.tv_type)).setText(record.typeName == null || record.typeName.isEmpty() ? "其他" : record.typeName);
        ((TextView) row.findViewById(R.id.tv_content)).setText(record.content);
        ((TextView) row.findViewById(R.id.tv_time)).setText(record.time);
        // A null reply list counts as zero replies. For example, two replies give "2条回复".
        int replies = record.replyList == null ? 0 : record.replyList.size();
        ((TextView) row.findViewById(R.id.tv_reply_num)).setText(replies + "条回复");
        return row;
    }
}

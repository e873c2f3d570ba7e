/*
 * Shows the searched names as a list, each row's text being the record's xm. Whenever new data
 * leaves the list empty it tells its listener, passing false because the emptying did not come
 * from a click.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

/** The searched names, a row each; tells its listener when the list becomes empty (not by a click: false). */
public class HistoryRecordAdapter extends BaseAdapter {
    private final List<HistoryRecord> records = new ArrayList<>();
    private final ClearListener clearListener;

    public interface ClearListener {
        void onClear(boolean clickClear);
    }

    public HistoryRecordAdapter(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Copies the given records into its own list, so later changes to the caller's list do not
     * show; null counts as empty.
     */
    public void setData(List<HistoryRecord> data) {
        records.clear();
        if (data != null) records.addAll(data);
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the listener sees a list that is already cleared;
        // setData(null) and an empty list both end in onClear(false).
        if (records.isEmpty() && clearListener != null) clearListener.onClear(false);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public HistoryRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates the row layout only
        // otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.history_name)).setText(getItem(position).xm);
        return convertView;
    }
}

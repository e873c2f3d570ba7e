/*
 * A ListView adapter over a list of history keywords, held as given and changed in place. remove
 * drops a keyword and clear empties the list, and each then redraws. A tap on a row's text is
 * reported as onItemClick. A tap on its delete button goes to the listener's remove, not straight
 * to this adapter's remove.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;

import java.util.ArrayList;
import java.util.List;

/** The selectors' search history: a tap on a keyword searches it, its delete button removes it. */
public class SelectorSearchCacheAdapter extends BaseAdapter {

    public interface OnCacheItemListener {
        void onItemClick(String keyword);

        void remove(String keyword);
    }

    private List<String> datas = new ArrayList<>();
    private OnCacheItemListener listener;

    public void setonClickListener(OnCacheItemListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<String> datas) {
        // The list itself is kept, so remove and clear also change the caller's list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<String> getDatas() {
        return datas;
    }

    public void remove(String keyword) {
        // List.remove(Object) drops only the first equal keyword; a keyword not in the list
        // changes nothing.
        datas.remove(keyword);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_base_item_search_history, parent, false);
        // Each click listener captures this position's keyword, so a reused row reports the
        // keyword it was bound to last.
        final String keyword = datas.get(position);
        TextView text = view.findViewById(R.id.tv_keyword);
        text.setText(keyword);
        text.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(keyword);
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (listener != null) listener.remove(keyword);
        });
        return view;
    }
}

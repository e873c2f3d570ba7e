/*
 * Backs the reading lists in a ListView. Each row shows SJMC, a subtitle built from ZZ and CBS
 * that subclasses may override, and an info line that each subclass must supply. setData, addData
 * and clear change the held list and redraw. getView reuses a recycled row when one is given.
 */
package com.pelnevel.android.report.mobile_campus.reading.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading lists' rows: a book's name, its author line and an info line that each list gives.
 */
public abstract class ReadingListAdapter<T extends BaseReadingData> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    /** Replaces the rows; null leaves the list empty. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends rows, for example the next page. Unlike setData, it needs a non-null list.
     */
    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are replaced or added before
        // it.
        return position;
    }

    /** The line under the name. */
    protected String subtitle(T item) {
        // For example, ZZ "A" and CBS "B" give "A / B"; a null field is printed as "null".
        return item.ZZ + " / " + item.CBS;
    }

    /** The last line of the row. */
    protected abstract String info(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds its old texts. All three are set again below, so nothing from
        // the previous item remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_reading_item_book, parent, false);
        T item = getItem(position);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(item.SJMC);
        ((TextView) row.findViewById(R.id.tvAuthor)).setText(subtitle(item));
        ((TextView) row.findViewById(R.id.tvInfo)).setText(info(item));
        return row;
    }
}

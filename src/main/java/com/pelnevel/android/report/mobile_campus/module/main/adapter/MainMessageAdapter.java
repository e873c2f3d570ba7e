/*
 * A ListView adapter for notifications. Each row inflates the message layout once, reuses it
 * through convertView, and is then filled with the title, send time and content of the
 * MainNotification at that position.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;

import java.util.ArrayList;
import java.util.List;

/** The old notification list's rows: each notification's title, time and content. */
public class MainMessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May become null through setData, in which case the list shows no rows.
     */
    private List<MainNotification> datas = new ArrayList<>();

    public MainMessageAdapter(Context context) {
        this.context = context;
    }

    /** Shows this list itself (later changes to it show at the next refresh). */
    public void setData(List<MainNotification> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so a list given to setData grows as well. A null current list
     * is first replaced by a new one. more must not be null.
     */
    public void addData(List<MainNotification> more) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MainNotification getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, which avoids inflating a new view each time
        // the list scrolls.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mobile_campus_item_main_message, parent, false);
        MainNotification notification = datas.get(position);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(notification.TITLE);
        ((TextView) row.findViewById(R.id.tvTime)).setText(notification.SENDTIME);
        ((TextView) row.findViewById(R.id.tvContent)).setText(notification.CONTENT);
        return row;
    }
}

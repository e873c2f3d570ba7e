/*
 * A ListView adapter for the message centre. It keeps its own copy of the messages, draws each row
 * from a MainNotificationV2 and the current mode, and sends row taps and delete taps to the
 * listener given at construction. Selection lives on each message's isSelected flag, which
 * getDatas exposes along with the rest of the live list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's rows: title, content, time and an unread mark (STATE "1"). Mode 0 is
 * browsing, where a row has its delete button; mode 1 is editing, where a row shows its check box.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final OnItemOperateListener listener;
    private List<MainNotificationV2> datas = new ArrayList<>();
    /**
     * Either 0 or 1 as described above; it starts at 0.
     */
    private int mode;

    /** A row's taps: on the row, or on its delete button. */
    public interface OnItemOperateListener {
        void onDeleteClick(int position);

        void onItemClick(int position);
    }

    public MessageListAdapter(Context context, OnItemOperateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it show after the next
     * refresh.
     */
    public List<MainNotificationV2> getDatas() {
        return datas;
    }

    /** Shows the messages of this list (null shows none); the rows are the adapter's own list. */
    public void setData(List<MainNotificationV2> datas) {
        this.datas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void addData(List<MainNotificationV2> more) {
        // A null list is ignored, but the view is still refreshed.
        if (more != null) datas.addAll(more);
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only stores the mode; call notifyDataSetChanged to redraw the rows in it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MainNotificationV2 getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mobile_campus_item_message_list, parent, false);
        MainNotificationV2 message = datas.get(position);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(message.TITLE);
        ((TextView) row.findViewById(R.id.tvContent)).setText(message.CONTENT);
        ((TextView) row.findViewById(R.id.tvTime)).setText(message.SENDTIME);
        row.findViewById(R.id.vUnread).setVisibility("1".equals(message.STATE) ? View.VISIBLE : View.GONE);
        // The box shows only in mode 1, and it mirrors the message's isSelected flag on every
        // redraw because rows are reused.
        CheckBox check = row.findViewById(R.id.cbSelect);
        check.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        check.setChecked(message.isSelected);
        View delete = row.findViewById(R.id.tvDelete);
        // Delete shows only in mode 0, and only for messages whose isEmc is not 1.
        delete.setVisibility(mode == 0 && message.isEmc != 1 ? View.VISIBLE : View.GONE);
        // Listeners are reattached on every call so that a reused row reports its current
        // position; the listener must not be null.
        delete.setOnClickListener(v -> listener.onDeleteClick(position));
        row.setOnClickListener(v -> listener.onItemClick(position));
        return row;
    }
}

/*
 * Lists a yellow-page unit's phones from one list that setDatas replaces whole, treating null as
 * empty. Each row shows MC in the name field and the number DH where a person's department would
 * be. The message and call buttons report action 0 or 1 to the listener, with DH as the number and
 * MC in the id's place.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.OnContactClickListener;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.YellowType;

import java.util.ArrayList;
import java.util.List;

/**
 * A yellow-page unit's phones: what each is, its number, and message and call buttons.
 */
public class ContactYellowTypeAdapter extends BaseAdapter {
    private final List<YellowType.DepPhone> phones = new ArrayList<>();
    private OnContactClickListener listener;

    public void setDatas(List<YellowType.DepPhone> data) {
        phones.clear();
        if (data != null) phones.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnContactListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public YellowType.DepPhone getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_item_child, parent, false);
        final YellowType.DepPhone phone = phones.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(phone.MC);
        ((TextView) view.findViewById(R.id.tv_department)).setText(phone.DH);
        // Reassigned on every bind so a recycled view acts on this row's phone; the listener is
        // read at click time, so it may be set after the list is filled.
        view.findViewById(R.id.iv_message).setOnClickListener(v -> {
            if (listener != null) listener.onContactClick(0, phone.DH, phone.MC);
        });
        // Action 1 is the call; it carries the same DH and MC as the message action.
        view.findViewById(R.id.iv_call).setOnClickListener(v -> {
            if (listener != null) listener.onContactClick(1, phone.DH, phone.MC);
        });
        return view;
    }
}

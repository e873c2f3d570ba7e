/*
 * Backs a plain list of ContactPerson rows held in a single list that setData replaces whole,
 * treating null as empty. getItem gives the screens the clicked person's GH. Rows reuse the
 * contacts child layout with the message and call buttons hidden.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.ContactPerson;

import java.util.ArrayList;
import java.util.List;

/**
 * People of a department, a class or a search: name and department.
 */
public class ContactPersonAdapter extends BaseAdapter {
    private final List<ContactPerson> people = new ArrayList<>();

    public void setData(List<ContactPerson> data) {
        people.clear();
        // A null answer leaves the list empty, so getCount returns 0 and the screens show their
        // empty state.
        if (data != null) people.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public ContactPerson getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_item_child, parent, false);
        ContactPerson person = people.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(person.XM);
        ((TextView) view.findViewById(R.id.tv_department)).setText(person.BMMC);
        // Hidden on every bind because this layout is shared with ContactAdapter rows, where the
        // buttons can be visible.
        view.findViewById(R.id.iv_message).setVisibility(View.GONE);
        view.findViewById(R.id.iv_call).setVisibility(View.GONE);
        return view;
    }
}

/*
 * Wraps one inflated key/value row that the caller attaches through getView, fills with setData
 * and can make tappable through setValueClickListener. The row's views are found once in the
 * constructor and reused for every later call.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.R;

/**
 * One "key: value" row of a person's detail; the value's colour marks whether it can be tapped.
 */
public class ContactInfoRow {
    private final View view;
    private final TextView keyView;
    private final TextView valueView;

    /**
     * The row is inflated with attachToRoot false, so parent only supplies layout params. The
     * caller must add getView() to a container itself.
     */
    public ContactInfoRow(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_contact_item_info_row, parent, false);
        keyView = view.findViewById(R.id.tv_key);
        valueView = view.findViewById(R.id.tv_value);
    }

    /**
     * valueColor goes through Color.parseColor, so it must be a form such as "#333333" or
     * "#FF333333". An unknown form throws IllegalArgumentException.
     */
    public void setData(String key, String value, String valueColor) {
        keyView.setText(key);
        valueView.setText(value);
        valueView.setTextColor(Color.parseColor(valueColor));
    }

    public void setValueClickListener(View.OnClickListener listener) {
        valueView.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}

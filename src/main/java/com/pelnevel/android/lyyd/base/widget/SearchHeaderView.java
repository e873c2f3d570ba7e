/*
 * Inflates the header layout against the ListView for layout params only, without attaching it.
 * The caller adds getView() to the list.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.R;

/** The title row above a search history list. */
public class SearchHeaderView {
    private final View view;

    public SearchHeaderView(Context context, ListView listView) {
        view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_search_history_header, listView, false);
    }

    public View getView() {
        return view;
    }
}

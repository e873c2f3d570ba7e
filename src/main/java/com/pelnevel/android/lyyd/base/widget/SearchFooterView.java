/*
 * Inflates the footer layout with the ListView as parent, only for its layout params. attachToRoot
 * is false, so the caller adds getView() to the list itself.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.R;

/** The row below a search history list that clears it. */
public class SearchFooterView {
    private final View view;

    public SearchFooterView(Context context, ListView listView) {
        view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_search_history_footer, listView, false);
    }

    public View getView() {
        return view;
    }
}

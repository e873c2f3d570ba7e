/*
 * Wraps one row view so that convert can fill its text views by id, chaining calls because setText
 * returns the holder.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * A row of a CommonAdapter.
 */
public class CommonViewHolder {
    private final View itemView;

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * The id must name a TextView inside this row.
     */
    public CommonViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}

/*
 * Adds a collect button to each search row in the shared reading row layout. The button's label
 * depends on whether the book has a collection number, and a tap is passed on with the row's
 * position.
 */
package com.pelnevel.android.report.mobile_campus.reading.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.entity.Search;

/**
 * The books a search found, each with its state in the library and a button that collects it, or
 * cancels the collection once it is collected.
 */
public class MobileCampusReadingSearchAdapter extends ReadingListAdapter<Search> {

    public interface OnCollectClickListener {
        void onCollectClick(View view, int position);
    }

    private OnCollectClickListener collectListener;

    public void setOnClickCollectListener(OnCollectClickListener listener) {
        collectListener = listener;
    }

    @Override
    protected String info(Search item) {
        // The info line joins the call number with the ZGZT field.
        return "索书号：" + item.SQH + "  " + item.ZGZT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView collect = row.findViewById(R.id.tvCollect);
        // Set visible on every bind, because the row layout is shared with the other reading
        // lists.
        collect.setVisibility(View.VISIBLE);
        // A null or empty COLLECTXLH means the book is not collected and shows "收藏"; any value
        // shows "取消收藏".
        collect.setText(TextUtils.isEmpty(getItem(position).COLLECTXLH) ? "收藏" : "取消收藏");
        collect.setOnClickListener(v -> {
            // Only the tapped view and the row position are passed on, not the book itself.
            if (collectListener != null) collectListener.onCollectClick(v, position);
        });
        return row;
    }
}

/*
 * A vlayout section that always has exactly one item: a padded, full-width TextView showing the
 * constructor's text parsed as HTML.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

/** A feed text section: the server's text (simple HTML) in one block. */
public class TextSectionAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final String text;

    public TextSectionAdapter(String text) {
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12dp is converted to pixels for the screen's density and applied on all four sides.
        int padding = DensityUtils.dp2px(parent.getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The text is parsed again on every bind, and Html.fromHtml turns the tags it supports into
     * styled spans.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(Html.fromHtml(text));
    }

    @Override
    public int getItemCount() {
        // The count is a constant 1, so the section is laid out even when the text is empty.
        return 1;
    }
}

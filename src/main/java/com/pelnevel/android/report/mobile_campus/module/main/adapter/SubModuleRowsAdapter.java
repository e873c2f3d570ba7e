/*
 * A base for a vlayout linear section that shows an optional title row followed by plain text
 * rows; subclasses fill the title and rows fields. Positions are shifted by headerCount. A
 * non-null title therefore takes position 0 and reports index -1 when tapped, while the rows
 * report their own index starting at 0.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A centre sub-module's rows under its title: a tap on a row gives its position, a tap on the
 * title -1 (where the module opens a list of its own).
 */
public abstract class SubModuleRowsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected String title;
    protected final List<String> rows = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns 1 whenever title is non-null, so an empty title still takes up a row.
     */
    protected int headerCount() {
        return title == null ? 0 : 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(parent.getContext(), 12);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // Example: with a title and three rows, adapter position 2 gives index 1, the second row.
        // Without a title, the same position gives index 2.
        int index = position - headerCount();
        row.setText(index < 0 ? title : rows.get(index));
        // The title row is set to 16 and the other rows to 14; setTextSize without a unit uses sp.
        row.setTextSize(index < 0 ? 16 : 14);
        row.setOnClickListener(v -> {
            // index is captured when the row is bound, so the tap reports the row's position as of
            // that bind.
            if (itemClickListener != null) itemClickListener.onItemClick(v, index);
        });
    }

    @Override
    public int getItemCount() {
        return headerCount() + rows.size();
    }
}

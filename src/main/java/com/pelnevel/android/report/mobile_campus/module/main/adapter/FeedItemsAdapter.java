/*
 * A generic list section for the vlayout feed. It holds the item list, asks subclasses to create
 * and fill each row view, and wires every row's tap to one listener. setData swaps the list and
 * redraws, and getItemCount follows the list's size.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A home feed section's rows: one view per item (made by createView, filled by bind), a tap on a
 * row hands its item to the click listener. One column unless layoutHelper says otherwise.
 */
public abstract class FeedItemsAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null, because setData replaces null with an empty list; the list passed in is kept,
     * not copied.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    protected abstract View createView(ViewGroup parent);

    protected abstract void bind(View view, T item, int position);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void setData(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent);
        // Views created without layout params get full width and content height so that
        // RecyclerView can measure them.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        bind(holder.itemView, item, position);
        // The item and position are captured at bind time, but the listener is looked up at tap
        // time, so a listener set later still works.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, item, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

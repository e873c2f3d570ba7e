/*
 * Gives subclasses a single-layout adapter over a list of items. A subclass supplies the layout
 * through getLayoutId and fills each inflated row in bind. The base class owns the list, row
 * creation and tap handling. Tapped rows go to the one listener with the row's current position
 * and item.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one layout a row, that tells its listener which
 * row was tapped.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    /**
     * One layout is used for every row; viewType is ignored in onCreateViewHolder.
     */
    protected abstract int getLayoutId();

    /**
     * Called on every bind, including for recycled rows. It must reset every part of the row it
     * may have changed before.
     */
    protected abstract void bind(View row, int position, T item);

    /** The adapter's own list: changes to it show after notifyDataSetChanged. */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty list, so getItemCount and getData never see null. The list
        // given is kept, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The item is read here only to bind the row. The tap handler below looks it up again.
        final T item = data.get(position);
        bind(holder.itemView, position, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from this bind, because rows can
                // move after they are bound. NO_POSITION means the row is being removed or laid
                // out, so the tap is dropped. The listener is also read at tap time, so one set
                // after binding still gets taps.
                int at = holder.getAdapterPosition();
                if (onItemClickListener != null && at != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(v, at, data.get(at));
            }
        });
    }
}

/*
 * Holds the selector's path as a list of WayBean levels, top first; setWays replaces the list and
 * scrolls to the last level, which is the current one. Each item shows its level's BMMC, with an
 * arrow after every item but the last. A tap on the name hands that level to the listener.
 * getCurrentCode reads the BMDM of the last level, or "-1" when the path is empty.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;

import java.util.ArrayList;
import java.util.List;

/** The path bar of the navigation selector, as the server gives it; a tap opens that level. */
public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnWayClickListener {
        void onWayClick(View view, SelectorInfo.WayBean way);
    }

    private final Context context;
    private List<SelectorInfo.WayBean> ways = new ArrayList<>();
    private OnWayClickListener listener;

    public IndicatorAdapter(Context context) {
        this.context = context;
    }

    public void setOnWayClickListener(OnWayClickListener listener) {
        this.listener = listener;
    }

    public void setWays(List<SelectorInfo.WayBean> ways, RecyclerView recyclerView) {
        // null becomes an empty list, so getItemCount and getCurrentCode need no null check. A
        // non-null list is kept as given.
        this.ways = ways == null ? new ArrayList<>() : ways;
        notifyDataSetChanged();
        // Scrolls to the deepest level, so on a long path the current one stays in view.
        if (!this.ways.isEmpty()) recyclerView.scrollToPosition(this.ways.size() - 1);
    }

    public List<SelectorInfo.WayBean> getData() {
        return ways;
    }

    /** The code of the level shown ("-1": the top). */
    public String getCurrentCode() {
        // For a path [A, B], this is B's BMDM.
        return ways.isEmpty() ? "-1" : ways.get(ways.size() - 1).BMDM;
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_item_selector_path, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectorInfo.WayBean way = ways.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_path);
        name.setText(way.BMMC);
        // The arrow separates levels: with three levels, positions 0 and 1 show it and position 2
        // doesn't.
        holder.itemView.findViewById(R.id.tv_arrow).setVisibility(position < ways.size() - 1 ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so one set after binding still takes effect.
        name.setOnClickListener(v -> {
            if (listener != null) listener.onWayClick(v, way);
        });
    }
}

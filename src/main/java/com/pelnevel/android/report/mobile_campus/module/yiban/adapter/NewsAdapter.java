/*
 * Binds YiBanNews items to a vertical section of a vlayout page. Each row shows TITLE and TIME,
 * and a tap is reported with the item and its position within this list. setData copies the
 * elements into the adapter's own list, so later changes to the caller's list do not show until
 * setData is called again.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;

import java.util.ArrayList;
import java.util.List;

/** The headlines: each its title and date. */
public class NewsAdapter extends DelegateAdapter.Adapter<NewsAdapter.NewsHolder> {
    private final List<YiBanNews> news = new ArrayList<>();
    private OnItemClickListener<YiBanNews> listener;

    /**
     * Replaces every row and redraws the section; null leaves it empty.
     */
    public void setData(List<YiBanNews> data) {
        news.clear();
        if (data != null) news.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<YiBanNews> listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One headline per row, stacked vertically.
        return new LinearLayoutHelper();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_item_yiban_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, final int position) {
        final YiBanNews item = news.get(position);
        holder.title.setText(item.TITLE);
        holder.time.setText(item.TIME);
        // The position is this section's own: a DelegateAdapter's holder counts the whole page.
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still receives
            // taps; with no listener, a tap does nothing.
            if (listener != null) listener.onItemClick(v, item, position);
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so all rows share one NewsHolder layout.
        return 3;
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        NewsHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_title);
            time = view.findViewById(R.id.news_time);
        }
    }
}

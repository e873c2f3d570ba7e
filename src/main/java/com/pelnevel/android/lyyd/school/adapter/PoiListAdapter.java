/*
 * Shows a list of PoiItem rows and passes taps on a row or its route label to an OnItemListener.
 * bindRecyclerView adds a scroll listener that asks for the next page when the user scrolls down
 * to the last row. The loading flag blocks a second request until the caller clears it with
 * setLoading or setLoadMoreState. noMore blocks further requests until setData starts a new list.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.pelnevel.android.lyyd.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found on the map: title and address, with 到这去 (a route to it) when asked for. Scrolled
 * to its end it asks its listener for the next page, until a page comes back empty.
 */
public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.Holder> {

    public interface OnItemListener {
        void onRefresh();

        void onLoadMore();

        void onItemClick(PoiItem poiItem, int position);

        void onRouteClick(PoiItem poiItem);
    }

    private final boolean showRoute;
    /**
     * setData stores the caller's list itself, so getData returns that same list.
     */
    private List<PoiItem> data = new ArrayList<>();
    private OnItemListener listener;
    /**
     * loading: a page was asked for and not yet answered. noMore: the caller reported no further
     * pages.
     */
    private boolean loading, noMore;

    public PoiListAdapter(Context context, boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Needs the RecyclerView to use a LinearLayoutManager or a subclass of it.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Fires only when scrolling down (dy > 0) with the last row visible. For example,
                // with 20 items it fires once position 19 shows, then waits until loading is
                // cleared.
                if (dy > 0 && !loading && !noMore && listener != null && manager != null
                        && manager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setData(List<PoiItem> data) {
        this.data = data;
        // A new list may have more pages, so noMore is reset; loading is left as it is.
        noMore = false;
        notifyDataSetChanged();
    }

    public List<PoiItem> getData() {
        return data;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** After a page: whether one is loading, and whether there are no more. */
    public void setLoadMoreState(boolean loading, boolean noMore) {
        this.loading = loading;
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final PoiItem item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.snippet.setText(item.getSnippet());
        // The route label shows only when the adapter was built with showRoute.
        holder.route.setVisibility(showRoute ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, because the position may have changed
                // since binding.
                if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
        holder.route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRouteClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, snippet, route;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_poi_title);
            snippet = view.findViewById(R.id.tv_poi_snippet);
            route = view.findViewById(R.id.tv_poi_route);
        }
    }
}

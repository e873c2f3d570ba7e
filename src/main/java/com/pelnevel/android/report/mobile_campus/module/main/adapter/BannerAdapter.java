/*
 * Puts one banner row into a vlayout list, built from a MainBannerView that is handed the whole
 * banner list on each bind. setData stores the list and calls notifyDataSetChanged so the single
 * row rebinds. The item count stays 1 even when the list is empty, so the row is still laid out
 * then.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainBannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {
    private List<MainList.Data4Bean> banners = new ArrayList<>();

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        MainBannerView bannerView = new MainBannerView(context);
        return new BannerViewHolder(bannerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainBannerView bannerView = (MainBannerView) holder.itemView;
        // The full list goes to one view rather than one item per row; a null list from setData is
        // passed through as is.
        bannerView.setData(banners);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setData(List<MainList.Data4Bean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * A vlayout DelegateAdapter section that lists banners in one column. setData copies the list and
 * redraws. Binding sets the title and loads the picture from the full address of IMAGE, with the
 * grey divider colour in the image options. A tap opens URL through AppJumper.openUrl only when
 * URL is non-empty. Every item reports view type 2.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

import java.util.ArrayList;
import java.util.List;

/** The banners, one under another: each its picture and title; a tap opens its page. */
public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerHolder> {
    /**
     * Holds its own copy of the list given to setData; null clears it.
     */
    private final List<YDXYBannerInfo> banners = new ArrayList<>();

    public void setData(List<YDXYBannerInfo> data) {
        banners.clear();
        if (data != null) banners.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        final YDXYBannerInfo banner = banners.get(position);
        holder.title.setText(banner.TITLE);
        // UrlUtil.getFullUrl turns IMAGE into the address that is loaded; the same divider_grey
        // colour is passed for all three colour arguments of buildOptions.
        ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(banner.IMAGE), holder.image,
                ImageLoadUtil.buildOptions(0, R.color.divider_grey, R.color.divider_grey, R.color.divider_grey, true), null);
        holder.itemView.setOnClickListener(v -> {
            // URL is checked at tap time: with a null or empty URL, the listener is still set, but
            // the tap does nothing.
            if (banner.URL != null && !banner.URL.isEmpty()) AppJumper.openUrl(v.getContext(), banner.TITLE, banner.URL);
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every banner reports the same view type, so any banner holder can be reused for any
        // banner position.
        return 2;
    }

    /**
     * Holds the picture and title views, found once per inflated item.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        BannerHolder(View view) {
            super(view);
            image = view.findViewById(R.id.banner_image);
            title = view.findViewById(R.id.banner_title);
        }
    }
}

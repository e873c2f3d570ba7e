/*
 * Supplies one vlayout row holding a ZhyCenterButtonView that draws every center button from the
 * stored list. setCenters replaces the list and forces a rebind. Each bind pushes the list into
 * the view and installs a fresh listener that relays the tapped button's index to clickListener.
 * The row count is 1 regardless of how many buttons there are.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ZhyCenterButtonView;

import java.util.ArrayList;
import java.util.List;

public class CenterButtonsAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<CenterButtonsAdapter.CenterButtonsViewHolder> {
    private List<ZhyBean.CenterBean> centers = new ArrayList<>();
    /**
     * Package-visible and read at tap time, so setClickListener takes effect for later taps
     * without a rebind.
     */
    CenterButtonClickListener clickListener;
    /**
     * Reassigned on every bind to the view just bound, so it refers to the most recently bound row
     * view, or is null before the first bind.
     */
    ZhyCenterButtonView centerButtonView;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public CenterButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ZhyCenterButtonView centerButtonView = new ZhyCenterButtonView(context);
        return new CenterButtonsViewHolder(centerButtonView);
    }

    @Override
    public void onBindViewHolder(CenterButtonsViewHolder holder, int position) {
        centerButtonView = (ZhyCenterButtonView) holder.itemView;
        centerButtonView.setData(centers);
        centerButtonView.setOnItemClickListener(new ZhyCenterButtonView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setCenters(List<ZhyBean.CenterBean> centers) {
        this.centers = centers;
        notifyDataSetChanged();
    }

    public void setClickListener(CenterButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    static class CenterButtonsViewHolder extends RecyclerView.ViewHolder {
        public CenterButtonsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CenterButtonClickListener {
        void onItemClick(View view, int position);
    }
}

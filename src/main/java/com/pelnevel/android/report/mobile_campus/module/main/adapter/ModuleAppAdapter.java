/*
 * Lays out app entries in a two-column vlayout grid, one MainModuleAppView per item showing its
 * icon URL, name and a message count. setData stores the caller's list and triggers a rebind.
 * getItemCount and getItem read that list directly, so it must not be null. Although items are
 * typed as T, binding casts each one to MainList.Data5Bean to read CONTENT, so every item in the
 * list must be that type at runtime. Taps report the bound item and position to itemClickListener
 * if one is set.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainModuleAppView;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ModuleAppAdapter<T extends YDAPPInfo.DATABean> extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<ModuleAppAdapter.ModuleAppViewHolder> {
    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Two-column grid with 1dp gaps
        com.alibaba.android.vlayout.layout.GridLayoutHelper helper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
        // Items fill the grid left to right, two per row, so five items give three rows with a
        // single cell in the last.
        int spacing = DensityUtils.dp2px(BaselibarayApplication.getApplication().getBaseContext(), 1.0F);
        helper.setHGap(spacing);
        helper.setVGap(spacing);
        return helper;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public ModuleAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ModuleAppViewHolder(new MainModuleAppView(context));
    }

    @Override
    public void onBindViewHolder(ModuleAppViewHolder holder, final int position) {
        MainModuleAppView view = (MainModuleAppView) holder.itemView;
        final T item = getItem(position);
        String url = item.getYYTB();
        String msgCount = ((MainList.Data5Bean) item).CONTENT;
        view.setData(url, item.getYYMC(), msgCount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // item and position are the values captured when the row was bound, not looked
                    // up again at tap time.
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 10;
    }

    static class ModuleAppViewHolder extends RecyclerView.ViewHolder {
        public ModuleAppViewHolder(View itemView) {
            super(itemView);
        }
    }
}

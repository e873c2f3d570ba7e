/*
 * Lists app messages as rows, each a MainListItemView showing a title and the send time cut down
 * to its date. setData swaps in the caller's list and triggers a full rebind. getItemCount and
 * getItem read that same list, so it must not be null. LinearLayoutHelper stacks one item per row,
 * and a tap on a row hands the bound bean and its position to itemClickListener when one is set.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainListItemView;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<AppListAdapter.AppListViewHolder> {
    private List<MainList.AppInfoBean> appInfos = new ArrayList<>();
    private OnItemClickListener<MainList.AppInfoBean> itemClickListener;

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps only the "yyyy-MM-dd" part, so the time of
     * day is dropped. If parsing fails, the stack trace is printed and the input string is
     * returned unchanged.
     */
    private String formatDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.format(parseFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public MainList.AppInfoBean getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new AppListViewHolder(new MainListItemView(context));
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, final int position) {
        MainListItemView view = (MainListItemView) holder.itemView;
        // The bean and position are captured at bind time; the click handler reports these, not
        // the row's position at the moment of the tap.
        final MainList.AppInfoBean appInfo = getItem(position);
        view.setData(appInfo.title, formatDate(appInfo.sendTime));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, appInfo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    public void setData(List<MainList.AppInfoBean> appInfos) {
        // The list is kept by reference, not copied, so later changes made by the caller show up
        // only after another notify.
        this.appInfos = appInfos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<MainList.AppInfoBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 11;
    }

    static class AppListViewHolder extends RecyclerView.ViewHolder {
        public AppListViewHolder(View itemView) {
            super(itemView);
        }
    }
}

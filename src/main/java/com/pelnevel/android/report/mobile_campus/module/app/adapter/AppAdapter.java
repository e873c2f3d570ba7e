package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.ArrayList;
import java.util.List;

/** A group's apps: each with its icon (by type: a native module or a web app) and its name. */
public class AppAdapter extends DelegateAdapter.Adapter<AppAdapter.AppHolder> {

    public interface AppItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<YDAPPInfo.DATABean> apps = new ArrayList<>();
    private AppItemClickListener listener;

    public void setData(List<YDAPPInfo.DATABean> data) {
        apps.clear();
        if (data != null) apps.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AppItemClickListener listener) {
        this.listener = listener;
    }

    /** Four apps a row where the adapter is a section of the home feed. */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(4);
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        YDAPPInfo.DATABean app = apps.get(position);
        holder.name.setText(app.getYYMC());
        holder.icon.setImageResource("2".equals(app.getLX()) ? R.mipmap.app_icon_web : R.mipmap.app_icon_native);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}

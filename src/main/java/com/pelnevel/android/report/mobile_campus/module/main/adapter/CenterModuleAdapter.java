/*
 * Draws a single service-centre card from a ZhyBean.CenterBean. It has a header row with the name
 * and a MainMoreView, then a row of quick-app labels sharing the width equally, then one line per
 * news item. setCenter stores the bean and redraws. Until a centre is set the adapter reports no
 * items, so binding never runs with a null centre. Every tap goes through click, which forwards a
 * CenterModuleClickType and an index to the listener if one is registered.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;
import com.pelnevel.android.report.mobile_campus.module.main.widget.CenterModuleClickType;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainMoreView;

import java.util.List;

/**
 * One centre's card on the service centre page: its name with a More, its quick apps in a row,
 * then its latest news, one a line. Each tap tells the listener what was tapped and its position.
 */
public class CenterModuleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives MORE with position -1, or QUICK_APPS or NEWS with the index within that list.
     */
    public interface OnModuleClickListener {
        void onModuleClick(CenterModuleClickType clickType, int position);
    }

    private ZhyBean.CenterBean center;
    private OnModuleClickListener moduleClickListener;

    public void setCenter(ZhyBean.CenterBean center) {
        this.center = center;
        // Refreshes so the count switches from 0 to 1 and the card is rebuilt from the new data.
        notifyDataSetChanged();
    }

    /**
     * The listener is read at tap time, so it can be set before or after binding.
     */
    public void setOnModuleClickListener(OnModuleClickListener moduleClickListener) {
        this.moduleClickListener = moduleClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout card = (LinearLayout) holder.itemView;
        Context context = card.getContext();
        // The single holder is rebuilt on each bind; clearing it first stops children from piling
        // up.
        card.removeAllViews();
        // 12 dp in pixels, shared by the header and every label.
        int padding = DensityUtils.dp2px(context, 12);
        LinearLayout head = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setText(center.getName());
        name.setTextSize(16);
        name.setPadding(padding, padding, padding, 0);
        head.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
        MainMoreView more = new MainMoreView(context);
        more.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // More has no index of its own, so it reports -1.
        more.setOnClickListener(v -> click(CenterModuleClickType.MORE, -1));
        head.addView(more);
        card.addView(head);
        LinearLayout apps = new LinearLayout(context);
        List<ZhyBean.CenterBean.QuickAppsBean> quickApps = center.getQuickApps();
        // A null quick-app list just leaves the row empty, because the loop condition checks for
        // null before reading the size.
        for (int i = 0; quickApps != null && i < quickApps.size(); i++) {
            int index = i;
            // Equal weights split the row evenly; for example, four apps each take a quarter of
            // the width.
            apps.addView(text(context, quickApps.get(i).getName(), padding, v -> click(CenterModuleClickType.QUICK_APPS, index)),
                    new LinearLayout.LayoutParams(0, -2, 1));
        }
        card.addView(apps);
        List<ZhyBean.CenterBean.QuickNewsBean> news = center.getQuickNews();
        for (int i = 0; news != null && i < news.size(); i++) {
            int index = i;
            // News lines are added straight to the card, each reporting its index in
            // getQuickNews().
            card.addView(text(context, news.get(i).getTitle(), padding, v -> click(CenterModuleClickType.NEWS, index)));
        }
    }

    private static TextView text(Context context, String text, int padding, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        // The vertical padding is half the horizontal; for example, 12 dp gives 6 dp above and
        // below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setOnClickListener(listener);
        return view;
    }

    private void click(CenterModuleClickType type, int position) {
        // Taps made before a listener is set are dropped.
        if (moduleClickListener != null) moduleClickListener.onModuleClick(type, position);
    }

    @Override
    public int getItemCount() {
        return center == null ? 0 : 1;
    }
}

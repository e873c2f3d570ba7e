/*
 * A vlayout section with at most one item: setData stores a sub-module, and getItemCount is 1 only
 * while one is set. The item is a vertical box built in code, with a TextView for the module name
 * above a horizontal RecyclerView. Each bind gives that inner list a new StudentStyleItemAdapter
 * holding the module's style banners, and forwards its clicks to this adapter's listener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

/** A centre's style sub-module: its name over a sideways row of people (StudentStyleItemAdapter). */
public class StyleBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(android.view.View view, int position);
    }

    private ZhyBean.CenterBean.SubModuleListBean module;
    private OnItemClickListener itemClickListener;

    public void setData(ZhyBean.CenterBean.SubModuleListBean module) {
        this.module = module;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper fits the single item this section can have.
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the box is full width and as tall as its
        // content.
        box.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        box.addView(new TextView(parent.getContext()));
        RecyclerView people = new RecyclerView(parent.getContext());
        people.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        box.addView(people, new LinearLayout.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The children are read by index, so they must stay in the order onCreateViewHolder adds
        // them: the name at 0 and the list at 1.
        LinearLayout box = (LinearLayout) holder.itemView;
        ((TextView) box.getChildAt(0)).setText(module.getName());
        StudentStyleItemAdapter people = new StudentStyleItemAdapter(box.getContext());
        people.setStyleBanners(module.getStyleBanner());
        // The outer listener is looked up when the click happens, so setting it after binding
        // still takes effect. The view and index are passed on exactly as the inner adapter
        // reports them.
        people.setOnItemClickListener((v, index) -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, index);
        });
        ((RecyclerView) box.getChildAt(1)).setAdapter(people);
    }

    @Override
    public int getItemCount() {
        return module == null ? 0 : 1;
    }
}

/*
 * Inserts one fixed gray spacer strip into a vlayout list. The strip is a plain View whose height
 * (12dp converted to pixels) and background are set once when the holder is created, so binding
 * has nothing to do.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

public class SpacerAdapter2 extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {
    /**
     * In dp. Read only in onCreateViewHolder, so changing it affects only views created
     * afterwards.
     */
    int spacing = 12;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(BaselibarayApplication.getApplication().getBaseContext(), spacing)));
        view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return new SpacerViewHolder(view);
    }

    /**
     * Left empty because the spacer carries no per-position data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }
}

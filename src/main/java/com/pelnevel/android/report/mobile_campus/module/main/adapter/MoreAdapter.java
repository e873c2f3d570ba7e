/*
 * Adds one "more" row to a vlayout list, built from a MainMoreView whose only behavior is a click
 * listener. setOnMoreClickListener just stores the listener without notifying, so it reaches the
 * row only on the row's next bind. Setting it before the adapter is first bound avoids that wait.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.widget.MainMoreView;

public class MoreAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<MoreAdapter.MoreViewHolder> {
    private View.OnClickListener clickListener;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new MoreViewHolder(new MainMoreView(context));
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        // A null listener is skipped, so a listener set earlier on the reused view stays attached.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setOnMoreClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}

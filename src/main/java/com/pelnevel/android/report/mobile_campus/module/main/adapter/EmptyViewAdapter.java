/*
 * Provides one placeholder row built from a MainEmptyView, showing the type and text given to the
 * constructor. Neither value has a setter, so changing the message means creating a new adapter.
 * The single-row layout and count of 1 keep it to one line of the list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.widget.MainEmptyView;

public class EmptyViewAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<EmptyViewAdapter.EmptyViewHolder> {
    private int emptyType;
    private String emptyText;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    public EmptyViewAdapter(int type, String text) {
        this.emptyType = type;
        this.emptyText = text;
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new EmptyViewHolder(new MainEmptyView(context));
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        MainEmptyView view = (MainEmptyView) holder.itemView;
        // The view is created in code without layout params, so each bind gives it full width and
        // content height before its data is set.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setData(emptyType, emptyText);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

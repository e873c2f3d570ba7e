/*
 * Supplies one vlayout row containing a ZhyFourCriterionView that renders all jump buttons from
 * the stored list. setJumpButtons replaces that list and forces a rebind. Each bind hands the list
 * to the view and attaches a new listener that forwards the tapped button's index to
 * clickListener, which is checked at tap time. The item count is fixed at 1, so the row exists
 * even with an empty list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ZhyFourCriterionView;

import java.util.ArrayList;
import java.util.List;

public class FourCriterionAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<FourCriterionAdapter.FourCriterionViewHolder> {
    private List<ZhyBean.JumpButtonBean> jumpButtons = new ArrayList<>();
    /**
     * Package-visible. It is set through setClickListener, which does not notify; it needs no
     * rebind because the bound listener reads this field on every tap.
     */
    FourCriterionClickListener clickListener;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public FourCriterionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ZhyFourCriterionView fourCriterionView = new ZhyFourCriterionView(context);
        return new FourCriterionViewHolder(fourCriterionView);
    }

    @Override
    public void onBindViewHolder(FourCriterionViewHolder holder, int position) {
        ZhyFourCriterionView jumpButtonsView = (ZhyFourCriterionView) holder.itemView;
        jumpButtonsView.setData(jumpButtons);
        jumpButtonsView.setOnItemClickListener(new ZhyFourCriterionView.OnItemClickListener() {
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

    public void setJumpButtons(List<ZhyBean.JumpButtonBean> jumpButtons) {
        this.jumpButtons = jumpButtons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    public void setClickListener(FourCriterionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FourCriterionClickListener {
        void onItemClick(View view, int position);
    }

    static class FourCriterionViewHolder extends RecyclerView.ViewHolder {
        public FourCriterionViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Binds PersonalDetailItemBean entries to title and content rows in a RecyclerView with one row
 * type, coloring every content text with the mobile_campus_primary_color resource through the
 * context given to the constructor. setItems replaces the list and redraws all rows. Each bind
 * sets the arrow from isShowArrow and hides the divider only on the last row. Taps on the row's
 * root layout go to the listener with that row's bean.
 */
package com.pelnevel.android.report.mobile_campus.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.PersonalDetailItemBean;

import java.util.List;

public class PersonalDetail2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used at bind time to resolve the content color, so it must be non-null.
     */
    Context context;
    private List<PersonalDetailItemBean> items;


    public PersonalDetail2Adapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PersonalDetailItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    DetailItemClickListener itemClickListener;
    public void setOnItemClickListener(DetailItemClickListener listener) {
        this.itemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DetailViewHolder.
        DetailViewHolder viewHolder = (DetailViewHolder) holder;

        PersonalDetailItemBean item = items.get(position);
        String title = item.getTitle();
        String content = item.getContent();
        viewHolder.titleView.setText(title);
        viewHolder.contentView.setText(content);
        // The color is set on every bind, so a recycled row always carries it.
        viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.mobile_campus_primary_color));
        viewHolder.arrowView.setVisibility(item.isShowArrow ? View.VISIBLE : View.GONE);
        // For three items, positions 0 and 1 show the divider and position 2 hides it.
        viewHolder.dividerView.setVisibility( position == items.size() -1 ? View.GONE : View.VISIBLE);
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The bean captured at bind time is passed, not its position.
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_detail,parent, false));
    }

    public interface DetailItemClickListener {
        void onItemClick(PersonalDetailItemBean item);
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView titleView, contentView;
        ImageView arrowView;
        View dividerView;

        DetailViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.llRootView);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(R.id.tvContent);
            arrowView = itemView.findViewById(R.id.ivArrow);
            dividerView = itemView.findViewById(R.id.vLine);
        }
    }
}

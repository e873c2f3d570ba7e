/*
 * Binds notification items into RecyclerView rows in the same way as the ListView adapter for
 * notifications: title, sender, time, type icon, read-dot placement and divider. Holders look up
 * their views once, when created. onBindViewHolder resets all per-row state, because holders are
 * recycled. The item list starts empty, is replaced by setDatas, and taps report only the bound
 * position to an optional listener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;
import com.noober.background.view.BLView;

import java.util.ArrayList;
import java.util.List;

public class UnifyNotificationContentAdapter extends RecyclerView.Adapter<UnifyNotificationContentAdapter.UnifyNotificationContentViewHolder> {
    private Context context;

    /**
     * It starts as an empty list, so binding and counting work before any data is set.
     */
    List<UnifyNotificationBean> datas = new ArrayList<>();

    public UnifyNotificationContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UnifyNotificationContentAdapter.UnifyNotificationContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnifyNotificationContentAdapter.UnifyNotificationContentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mobile_campus_view_unify_notification_content_wmh_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnifyNotificationContentViewHolder holder, int position) {
        UnifyNotificationBean data = datas.get(position);
        holder.titleText.setText(data.getTitle());
        holder.senderText.setText(data.getWebsite());
        holder.timeText.setText(data.getDate());
        String type = data.getType();
        // Resource 0 clears the icon for types other than "1", so a recycled holder does not keep
        // a stale notification icon.
        holder.iconImage.setImageResource("1".equals(type) ? R.mipmap.icon_unify_notification_notification : 0);
        // The cast assumes the read dot sits inside a RelativeLayout in the item layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.readDot.getLayoutParams();
        // Each branch removes the opposing rule with addRule(verb, 0) before adding its own,
        // because recycled layout params keep earlier rules.
        if (!"1".equals(type)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        holder.readDot.setVisibility(data.isRead() ? View.VISIBLE : View.INVISIBLE);

        // The divider is hidden only under the last item; adding items without a full rebind can
        // leave the old last row without a divider.
        holder.lineView.setVisibility(position == (datas.size() - 1) ? View.GONE : View.VISIBLE);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets only the position captured at bind time, not the view, so
                    // the receiver has to look up the item itself.
                    listener.onItemClick(position);
                }
            }
        });
    }

    static class UnifyNotificationContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView titleText;
        TextView senderText;
        TextView timeText;
        ImageView iconImage;
        BLView readDot;
        View lineView;

        UnifyNotificationContentViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.llRootView);
            titleText = itemView.findViewById(R.id.tvTitle);
            senderText = itemView.findViewById(R.id.tvSender);
            timeText = itemView.findViewById(R.id.tvTime);
            iconImage = itemView.findViewById(R.id.ivImage);
            readDot = itemView.findViewById(R.id.vRead);
            lineView = itemView.findViewById(R.id.vLine);
        }
    }

    public void setDatas(List<UnifyNotificationBean> datas) {
        // Replaces the list by reference, and null is accepted; getItemCount treats null as zero.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(UnifyNotificationContentClickListener listener) {
        this.listener = listener;
    }

    public interface UnifyNotificationContentClickListener {
        void onItemClick(int position);
    }

    /**
     * Null means taps do nothing.
     */
    UnifyNotificationContentClickListener listener;
}

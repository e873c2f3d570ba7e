/*
 * Fills a ListView with notification rows showing a title, a sender, a time, a type icon, a read
 * dot and a divider. getView reuses convertView and keeps the found child views in a holder stored
 * as its tag. Every bind resets each piece of per-row state, so no recycled row keeps another
 * row's look. setDatas replaces the backing list and addDatas appends to it; both refresh the
 * list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;
import com.noober.background.view.BLView;

import java.util.List;

public class UnifyNotificationAdapter extends BaseAdapter {
    private Context mContext;
    private List<UnifyNotificationBean> mDatas;

    public UnifyNotificationAdapter(Context context) {
        mContext = context;
    }

    /**
     * setDatas must have set a non-null, mutable list first. The items are appended to that same
     * list object, so the caller's list grows as well.
     */
    public void addDatas(List<UnifyNotificationBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public UnifyNotificationBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnifyNotificationViewHolder holder;
        // The views are looked up only when a row is first inflated. Recycled rows get their
        // holder back from the tag, which saves repeated findViewById calls.
        if (convertView == null) {
            holder = new UnifyNotificationViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mobile_campus_view_unify_notification_item, parent, false);
            holder.rootLayout = convertView.findViewById(R.id.llRootView);
            holder.titleText = convertView.findViewById(R.id.tvTitle);
            holder.senderText = convertView.findViewById(R.id.tvSender);
            holder.timeText = convertView.findViewById(R.id.tvTime);
            holder.iconImage = convertView.findViewById(R.id.ivImage);
            holder.readDot = convertView.findViewById(R.id.vRead);
            holder.lineView = convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        } else {
            holder = (UnifyNotificationViewHolder) convertView.getTag();
        }
        UnifyNotificationBean bean = mDatas.get(position);
        holder.titleText.setText(bean.getTitle());
        holder.senderText.setText(bean.getWebsite());
        holder.timeText.setText(bean.getDate());
        String type = bean.getType();
        // Type "1" shows the notification icon. Any other type, including null, passes resource 0,
        // which clears the image a recycled row may still hold.
        holder.iconImage.setImageResource("1".equals(type) ? R.mipmap.icon_unify_notification_notification : 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.readDot.getLayoutParams();
        // addRule(verb, 0) removes a rule. Each branch clears the other alignment before adding
        // its own, because a recycled row keeps the rules from its last bind.
        if (!"1".equals(type)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // INVISIBLE rather than GONE keeps the dot's space, so the text layout does not shift
        // between read states.
        holder.readDot.setVisibility(bean.isRead() ? View.VISIBLE : View.INVISIBLE);
        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        holder.lineView.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind so that a recycled row reports its current position;
        // v here is the row's root layout.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    static class UnifyNotificationViewHolder {
        LinearLayout rootLayout;
        TextView titleText;
        TextView senderText;
        TextView timeText;
        ImageView iconImage;
        BLView readDot;
        View lineView;
    }

    /**
     * Stores the list by reference; null is allowed and shows no rows.
     */
    public void setDatas(List<UnifyNotificationBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public interface UnifyNotificationClickListener {
        void onItemClick(View v, int position);
    }

    UnifyNotificationClickListener onItemClickListener;

    public void setOnItemClickListener(UnifyNotificationClickListener listener) {
        onItemClickListener = listener;
    }
}

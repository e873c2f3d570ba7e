/*
 * Shows a horizontal row of tab labels, highlights the tab at selectedIndex and forwards tab taps
 * to an optional listener. Every bind builds a rounded background that changes its fill with the
 * view's selected state. It then sets outer padding by position, marks the tab selected when its
 * position equals selectedIndex, and colours the text to match. The adapter never changes
 * selectedIndex itself: the caller calls setSelectedIndex and then refreshes, usually from
 * onTabClick.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import java.util.ArrayList;
import java.util.List;

public class UnifyNotificationTabAdapter extends RecyclerView.Adapter<UnifyNotificationTabAdapter.UnifyNotificationTabViewHolder> {
    private Context context;

    List<MainList.Data17Bean.TabBean> tabs = new ArrayList<>();

    /**
     * It defaults to 0, so the first tab shows as selected until setSelectedIndex is called.
     */
    int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * When true, the first tab gets extra left padding (15dp instead of 4dp) and the last tab
     * extra right padding (45dp instead of 4dp); it is false with the one-argument constructor.
     */
    boolean rightPaddingEnabled;

    public UnifyNotificationTabAdapter(Context context) {
        this.context = context;
    }

    public UnifyNotificationTabAdapter(Context context, boolean rightPaddingEnabled) {
        this.context = context;
        this.rightPaddingEnabled = rightPaddingEnabled;
    }

    @Override
    public UnifyNotificationTabAdapter.UnifyNotificationTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnifyNotificationTabAdapter.UnifyNotificationTabViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mobile_campus_view_unify_notification_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnifyNotificationTabViewHolder holder, int position) {
        MainList.Data17Bean.TabBean data = tabs.get(position);
        // The drawable chooses its fill from the view's selected state, so the setSelected call
        // below is what switches the highlight. A new drawable is built on every bind.
        Drawable drawableSelected = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(context, 4))
                .setSelectedSolidColor(Color.parseColor("#191B68B7"), Color.parseColor("#F8F8F8"))
                .build();
        // The last-item check comes first, so a single tab (position 0 is also the last) gets the
        // last-tab padding with a 4dp left edge, never the wider first-tab left padding.
        if (position == tabs.size() - 1) {
            holder.rootLayout.setPadding(DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 8),
                    DensityUtils.dp2px(context, !rightPaddingEnabled ? 4 : 45),
                    DensityUtils.dp2px(context, 8));
        } else if (position == 0) {
            holder.rootLayout.setPadding(DensityUtils.dp2px(context, !rightPaddingEnabled ? 4 : 15),
                    DensityUtils.dp2px(context, 8),
                    DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 8));
        } else {
            holder.rootLayout.setPadding(DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 8),
                    DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, 8));
        }
        holder.tabText.setText(data.getTabName());
        holder.tabText.setBackground(drawableSelected);

        // The selected state and the text colour must both be set on every bind, because a
        // recycled holder keeps the state of the tab it showed before.
        holder.tabText.setSelected(selectedIndex == position);
        holder.tabText.setTextColor(Color.parseColor(selectedIndex == position ? "#1B68B7" : "#999999"));

        // The listener is only told the position; the adapter updates neither the selection nor
        // the view on a tap.
        holder.tabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
    }

    static class UnifyNotificationTabViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        BLTextView tabText;

        UnifyNotificationTabViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.llLayout);
            tabText = itemView.findViewById(R.id.tvTab);
        }
    }

    public void setTabs(List<MainList.Data17Bean.TabBean> tabs) {
        // Replaces the list by reference, and a null list shows no tabs. selectedIndex is not
        // reset, so it can point past the end of a shorter list, and then no tab shows as
        // selected.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public void setOnTabClickListener(UnifyNotificationTabClickListener listener) {
        this.listener = listener;
    }

    public interface UnifyNotificationTabClickListener {
        void onTabClick(int position);
    }

    UnifyNotificationTabClickListener listener;

    /**
     * Does not notify; the caller must refresh the adapter, for example with notifyDataSetChanged,
     * for the new highlight to show.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

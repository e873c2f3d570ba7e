/*
 * Shows one header row in a vlayout list: a title taken from the app info's YYFL and an extra
 * label that appears only when TYPE is "0". setAppInfo stores the info and calls
 * notifyDataSetChanged, which makes the framework call onBindViewHolder to read it back. The
 * SingleLayoutHelper and an item count of 1 keep the section to exactly one row. A tap on the
 * extra label is forwarded to extraClickListener, which is looked up at tap time.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.listener.OnExtraClickListener;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public class AppHeaderAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<AppHeaderAdapter.AppHeaderViewHolder> {
    /**
     * Read only during binding and replaced as a whole by setAppInfo.
     */
    private YDAPPInfo appInfo;
    /**
     * Checked for null when the extra label is tapped, not when it is bound, so whatever value is
     * present at tap time is the one called.
     */
    private OnExtraClickListener extraClickListener;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public AppHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_item_yiban_title, parent, false);
        return new AppHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppHeaderViewHolder holder, int position) {
        // Until setAppInfo has run, appInfo is null and the row keeps its layout defaults.
        // An empty YYFL leaves the title text as it was.
        YDAPPInfo appInfo = this.appInfo;
        if (appInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(appInfo.YYFL)) {
            holder.titleView.setText(appInfo.YYFL);
        }
        // Only the exact string "0" shows the label; null, empty or any other TYPE hides it.
        if (!TextUtils.isEmpty(appInfo.TYPE) && "0".equals(appInfo.TYPE)) {
            holder.extraView.setVisibility(View.VISIBLE);
            holder.extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extraClickListener != null) {
                        extraClickListener.onExtraClick();
                    }
                }
            });
        } else {
            // Hidden explicitly because a reused holder may still carry VISIBLE from an earlier
            // bind.
            holder.extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setAppInfo(YDAPPInfo appInfo) {
        this.appInfo = appInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    static class AppHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView extraView;

        public AppHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.app_header_title);
            extraView = (TextView) itemView.findViewById(R.id.app_header_extra);
        }
    }
}

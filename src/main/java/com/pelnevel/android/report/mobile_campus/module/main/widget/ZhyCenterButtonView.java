/*
 * Shows the centres as a horizontal row of equal-width text buttons, one per item in list order,
 * and reports a tap as the tapped view plus its index in that list. setData rebuilds the row from
 * scratch on every call. The listener is read only when a tap happens, so it may be set before or
 * after the data.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

import java.util.List;

/** The service centre's centres in a row, one button each (its name). */
public class ZhyCenterButtonView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener itemClickListener;

    public ZhyCenterButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);
    }

    public void setData(List<ZhyBean.CenterBean> items) {
        removeAllViews();
        // A null list leaves the row empty, and an empty list does the same.
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            TextView button = new TextView(getContext());
            button.setText(items.get(i).getName());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14);
            // A fresh local per pass gives each click lambda its own index, so the third button
            // always reports 2.
            int position = i;
            button.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, position);
            });
            // Zero width with weight 1 splits the row's width equally, so four centres get a
            // quarter each.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served by Maven): a row of tabs, one per
 * entry; a tap selects its tab (highlighted) and tells the listener, a second tap reselects.
 */
public class CommonTabLayout extends LinearLayout {
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            // This stub shows only the entry's unselected icon, and it keeps that icon when the
            // tab is chosen; FlycoTabLayout shows the entry's selected icon on the current tab.
            tab.setCompoundDrawablesWithIntrinsicBounds(tabs.get(i).getTabUnselectedIcon(), 0, 0, 0);
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = 0;
        highlight();
    }

    private void select(int position) {
        boolean again = position == current;
        current = position;
        highlight();
        if (listener == null) return;
        if (again) listener.onTabReselect(position);
        else listener.onTabSelect(position);
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? Color.parseColor("#1B68B7") : Color.parseColor("#666666"));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}

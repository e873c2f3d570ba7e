package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * The main screen's bottom bar: 首页, 易班 (as R.string.mobile_campus_yiban_visibility says),
 * 工作, 通讯录 and 我的. A tapped tab asks the listener; when it answers true that tab is shown
 * selected. 首页 and 工作 carry an unread mark.
 */
public class BadgeLayout extends LinearLayout {
    private static final int[] TABS = {R.id.layoutMessage, R.id.layoutYiban, R.id.layoutMain, R.id.layoutContact,
            R.id.layoutMyPage, R.id.layoutClass, R.id.layoutXueGong};
    private OnTabClickListener listener;
    private boolean appMarkShown = true;

    public interface OnTabClickListener {
        boolean onTabClick(View v, int position);
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_layout_badge, this, true);
        findViewById(R.id.layoutYiban).setVisibility("true".equals(context.getString(R.string.mobile_campus_yiban_visibility)) ? VISIBLE : GONE);
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            findViewById(TABS[i]).setOnClickListener(v -> {
                if (listener != null && listener.onTabClick(v, position)) setTabBackground(v.getId());
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** Shows the tab with this id selected, and the others not. */
    public void setTabBackground(int layoutId) {
        for (int id : TABS) {
            View tab = findViewById(id);
            tab.setSelected(id == layoutId);
            if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildAt(0) instanceof TextView) {
                ((TextView) ((ViewGroup) tab).getChildAt(0)).setTextColor(id == layoutId
                        ? getResources().getColor(R.color.mobile_campus_tab_selected) : getResources().getColor(R.color.mobile_campus_tab_normal));
            }
        }
    }

    public void setContactVisible(boolean visible) {
        findViewById(R.id.layoutContact).setVisibility(visible ? VISIBLE : GONE);
    }

    /** The unread mark of 首页. */
    public void setMainNum(boolean show) {
        findViewById(R.id.iv_main_dot).setVisibility(show ? VISIBLE : GONE);
    }

    /** The unread mark of 工作. */
    public void setAppNum(boolean show) {
        findViewById(R.id.iv_app_dot).setVisibility(show && appMarkShown ? VISIBLE : GONE);
    }

    /** Whether 工作's unread mark may show (the work page's own tabs turn it off on their first tab). */
    public void showAndHide(boolean show) {
        appMarkShown = show;
        if (!show) findViewById(R.id.iv_app_dot).setVisibility(GONE);
    }

    /** Taps 工作 as the user would. */
    public void performAppClick() {
        findViewById(R.id.layoutMain).performClick();
    }
}

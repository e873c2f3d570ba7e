package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnevel.android.lyyd.base.R;

/**
 * Builds a page: the title bar on top, the page's own layout below it, and gives the pages their
 * title bar to set up.
 */
public class ToolbarHelper {
    private final View toolbarLayout;
    private final Toolbar toolbar;
    private final TextView titleView;

    public ToolbarHelper(Activity activity, ViewGroup root, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        toolbarLayout = inflater.inflate(R.layout.base_toolbar, root, false);
        root.addView(toolbarLayout);
        toolbar = toolbarLayout.findViewById(R.id.toolBarView);
        titleView = toolbarLayout.findViewById(R.id.toolBar_title);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        inflater.inflate(layoutId, root, true);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getToolbarLayout() {
        return toolbarLayout;
    }
}

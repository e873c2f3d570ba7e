package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnevel.android.lyyd.base.R;

/**
 * Builds a page: the title bar on top, the page's own layout below it, and gives the pages their
 * title bar to set up: the title, a text or an icon button on the right, the back icon.
 */
public class ToolbarHelper {
    private final View toolbarLayout;
    private final Toolbar toolbar;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightIconView;

    public ToolbarHelper(Activity activity, ViewGroup root, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        toolbarLayout = inflater.inflate(R.layout.base_toolbar, root, false);
        root.addView(toolbarLayout);
        toolbar = toolbarLayout.findViewById(R.id.toolBarView);
        titleView = toolbarLayout.findViewById(R.id.toolBar_title);
        rightTextView = toolbarLayout.findViewById(R.id.toolBar_text_but);
        rightIconView = toolbarLayout.findViewById(R.id.toolBar_image_but);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        if (layoutId != 0) inflater.inflate(layoutId, root, true); // 0: a screen with no layout of its own
    }

    /** Sets the title and shows the bar. */
    public TextView setTitle(CharSequence title) {
        titleView.setText(title);
        toolbarLayout.setVisibility(View.VISIBLE);
        return titleView;
    }

    /** Shows a text button on the right. */
    public TextView setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        return rightTextView;
    }

    /** Shows an icon button on the right. */
    public ImageView setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(View.VISIBLE);
        return rightIconView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public void setBackIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getToolbarLayout() {
        return toolbarLayout;
    }
}

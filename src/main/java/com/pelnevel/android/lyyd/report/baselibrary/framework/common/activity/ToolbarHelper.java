package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnevel.android.lyyd.base.R;
import android.graphics.drawable.ColorDrawable;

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
        if (layoutId != 0) inflater.inflate(layoutId, root, true);
    }

    /** A page whose content view is made already (a data-bound layout, say). */
    public ToolbarHelper(Activity activity, ViewGroup root, View content) {
        toolbarLayout = LayoutInflater.from(activity).inflate(R.layout.base_toolbar, root, false);
        root.addView(toolbarLayout);
        toolbar = toolbarLayout.findViewById(R.id.toolBarView);
        titleView = toolbarLayout.findViewById(R.id.toolBar_title);
        rightTextView = toolbarLayout.findViewById(R.id.toolBar_text_but);
        rightIconView = toolbarLayout.findViewById(R.id.toolBar_image_but);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        root.addView(content);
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

    /** Puts a search field (navigation_bar_search_et_input_search_key) and a 取消 button (navigation_bar_search_tv_right_btn) in the bar in place of the title. */
    public void showSearchBar() {
        titleView.setVisibility(View.GONE);
        LayoutInflater.from(toolbar.getContext()).inflate(R.layout.base_toolbar_search_bar, toolbar, true);
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    /** Gives the status bar the title bar's background colour, after a page has set it. */
    public void applyStyle() {
        if (toolbar.getBackground() instanceof ColorDrawable && toolbar.getContext() instanceof Activity) {
            ((Activity) toolbar.getContext()).getWindow().setStatusBarColor(((ColorDrawable) toolbar.getBackground()).getColor());
        }
    }
}

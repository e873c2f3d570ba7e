package com.pelnevel.android.report.mobile_campus.reading.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

/**
 * The reading screens' base: each gives its status bar colour (null keeps the theme's), and a
 * screen that draws its own top can hide the title bar.
 */
public abstract class BaseReadingBTActivity extends BaseActivityEx {

    public abstract String getStatusBarColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String color = getStatusBarColor();
        if (color != null) getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public void hideToolbar() {
        toolbarHelper.getToolbarLayout().setVisibility(View.GONE);
    }
}

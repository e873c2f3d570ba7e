package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A list row made of a layout: the row inflates its view (onCreateView), then looks up its parts (bindViews). */
public abstract class BaseItemView {
    protected final Context context;

    public BaseItemView(Context context, ViewGroup parent) {
        this.context = context;
        bindViews(onCreateView(LayoutInflater.from(context), parent));
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    protected void bindViews(View view) {
    }
}

/*
 * Shows the home page's empty state: it inflates a layout with an image and a tip text, and
 * callers fill both through setData.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：首页空视图展示
 */

public class MainEmptyView extends FrameLayout {

    /***View***/
    private ImageView img;
    private TextView tvTips;

    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainEmptyView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainEmptyView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        // attachToRoot true makes the inflated views children of this view, so the lookups below
        // succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_empty, this, true);
        img=findViewById(R.id.img);
        tvTips=findViewById(R.id.tvTips);
    }

    /**
     * 设置数据
     * @param resId
     * @param tips
     */
    public void setData(int resId,String tips){
        // Both views are overwritten on each call, so a reused instance shows only the latest
        // resource and tip.
        img.setImageResource(resId);
        tvTips.setText(tips);
    }
}

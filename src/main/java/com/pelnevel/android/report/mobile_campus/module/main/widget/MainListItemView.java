/*
 * Shows one home-page list row with a title and a date. The constructor inflates the row layout,
 * and setData fills both texts together.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：列表条目展示
 */

public class MainListItemView extends FrameLayout {
    /***View***/
    private TextView tvTitle,tvDate;


    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainListItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainListItemView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        // attachToRoot true puts the row's views under this view, so the two lookups below find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_list_item, this, true);
        tvTitle=findViewById(R.id.tvTitle);
        tvDate=findViewById(R.id.tvDate);
    }

    /**
     * 设置数据
     * @param title
     * @param date
     */
    public void setData(String title,String date){
        // Both texts are written exactly as given, so formatting the date is up to the caller.
        tvTitle.setText(title);
        tvDate.setText(date);
    }



}

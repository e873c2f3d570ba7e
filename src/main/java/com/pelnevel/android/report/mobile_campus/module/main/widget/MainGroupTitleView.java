/*
 * Draws a home-page group header: a title with an optional left icon, a subtitle, and an "add"
 * action. Callers set the add action's text, right-hand icon, visibility and click listener
 * through separate setters. Each setter touches only one child view, so callers can combine them
 * in any order.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：首页分组标题展示
 */

public class MainGroupTitleView extends FrameLayout {
    /***View***/
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvAdd;


    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainGroupTitleView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainGroupTitleView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_group_title, this, true);
        tvAdd=findViewById(R.id.tvAdd);
        tvTitle=findViewById(R.id.tvTitle);
        tvSubTitle=findViewById(R.id.tvSubTitle);

    }


    /**
     * 设置图标
     * @param resId
     */
    public void setTitleDrawable(int resId){
        // The drawable goes in the title's left slot at its intrinsic size and replaces any
        // compound drawables already on the title.
        Drawable img = getResources().getDrawable(resId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    /**
     * 设置标题
     * @param text
     */
    public void setTitleText(String text){
        tvTitle.setText(text);
    }

    /**
     * 设置图标
     * @param resId
     */
    public void setAddDrawable(int resId){
        Drawable img = getResources().getDrawable(resId);
        // Here the icon goes on the right of the add text, and the other three slots are cleared.
        tvAdd.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
    }

    /**
     * 设置添加显示
     * @param isShow
     */
    public void setAddShow(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden add action takes no space in the header.
        tvAdd.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * 设置添加按钮点击监听
     * @param onClickListener
     */
    public void setOnClickAddListener(OnClickListener onClickListener){
        // Replaces any earlier listener on the add text.
        tvAdd.setOnClickListener(onClickListener);
    }

    /**
     * 设置添加按钮文字
     * @param text
     */
    public void setAddText(String text){
        tvAdd.setText(text);
    }

    /**
     * 设置副标题
     * @param text
     */
    public void setSubTitleText(String text){
        tvSubTitle.setText(text);
    }
}

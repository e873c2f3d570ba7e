/*
 * Draws one home-page group header with an icon, a title and a "more" link. setTitleAndImage sets
 * the title and picks the icon. A given image path is joined to the base URL; with no path, a
 * local drawable is chosen by the exact title text. setOnMoreClickListener sends taps on the
 * "more" text to a callback.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：首页分组标题单个展示
 */

public class MainGroupTitleCdjsView extends FrameLayout {
    /***View***/
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvMore;
    /**
     * Holds the last listener passed in. The click handler calls the captured parameter, not this
     * field.
     */
    OnMoreClickListener onMoreClickListener;

    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainGroupTitleCdjsView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainGroupTitleCdjsView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_group_title_cdjs, this, true);
        ivImage=findViewById(R.id.ivImage);
        tvTitle=findViewById(R.id.tvTitle);
        tvMore=findViewById(R.id.tvMore);
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnMoreClickListener(final OnMoreClickListener listener){
        this.onMoreClickListener=listener;
        // Each call replaces the "more" text's click handler. Passing null leaves a handler that
        // ignores taps.
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)listener.onMoreClick();
            }
        });
    }

    /**
     * 设置标题和图标
     * @param name
     * @param image
     */
    public void setTitleAndImage(String name,String image){
        tvTitle.setText(name);
        // With no image path, name picks a bundled icon by exact match and falls back to a generic
        // one. name must then be non-null, because a switch on a null String throws
        // NullPointerException.
        if(TextUtils.isEmpty(image)){
            switch (name){
                case "网办":
                    ivImage.setImageResource(R.mipmap.icon_wangban);
                    break;
                case "OA待办":
                    ivImage.setImageResource(R.mipmap.icon_oa);
                    break;
                default:
                    ivImage.setImageResource(R.mipmap.mobile_campus_main_new);
                    break;
            }

            return;
        }
        // The path is appended as-is to the base URL, so it must be relative to that base.
        ImageLoadUtil.displayImage(0, NetConstant.getBaseUrl()+image, ivImage, ImageLoadUtil.getOptions(true),null);

    }

    /**
     * Callback for taps on the "more" text. It carries no arguments, so a listener that needs
     * group context must capture it itself.
     */
    public interface OnMoreClickListener{
        void onMoreClick();
    }
}

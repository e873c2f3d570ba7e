/*
 * Shows one app entry on the home page: an icon loaded from a server path, a name, and an optional
 * description. setData fills these views. With no description it centers the icon and text block
 * vertically; with a description it leaves them in their default placement.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：应用列表子项item
 */

public class MainModuleAppView extends FrameLayout {
    /***View***/
    private ImageView img;
    private TextView tvName;
    private LinearLayout layoutContainer;
    private TextView tvDescription;

    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainModuleAppView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainModuleAppView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化子view
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_module_app, this, true);
        layoutContainer=findViewById(R.id.layoutContainer);
        img=findViewById(R.id.img);
        tvName=findViewById(R.id.tvName);
        tvDescription=findViewById(R.id.tvDescription);
    }

    /**
     * 设置数据
     * @param UrlImg
     * @param name
     * @param description
     */
    public void setData(String UrlImg,String name,String description){
        // Options are built on each call with the default app icon in all three drawable slots.
        // The icon path is expanded by UrlUtil.getFullUrl before loading.
        ImageOptions options = ImageLoadUtil.buildOptions(0,
                R.mipmap.default_app_icon, R.mipmap.default_app_icon,
                R.mipmap.default_app_icon, true);
        ImageLoadUtil.displayImage(0,
                UrlUtil.getFullUrl(UrlImg), img, options, null);
        tvName.setText(name);
        // A non-empty description is parsed as HTML, and the CENTER_VERTICAL rule is cleared (a
        // value of 0 removes a rule) on the container and the icon. Both views must sit in a
        // RelativeLayout for these casts to work.
        if(!TextUtils.isEmpty(description)){
            tvDescription.setText(Html.fromHtml(description));
            ((RelativeLayout.LayoutParams)layoutContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ((RelativeLayout.LayoutParams)img.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            tvDescription.setVisibility(VISIBLE);
        }else{
            ((RelativeLayout.LayoutParams)layoutContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams)img.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            // Without a description, both views are centered vertically so the single name line
            // sits mid-row. Each branch sets or clears the rule, so a reused view never keeps the
            // other branch's placement.
            tvDescription.setVisibility(GONE);
        }

    }


}

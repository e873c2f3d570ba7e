/*
 * Shows one news entry whose layout depends on two codes passed to setData. newsStyle picks the
 * text sizes, and showparame picks which of the image, title, subtitle and time views are visible.
 * The image, title, subtitle and time are always written, whether shown or not, so changing codes
 * on a reused view needs no reload of content.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 描述：新闻条目展示
 */

public class MainNewsView extends FrameLayout {
    /***View***/
    private ImageView imgNews;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvTime;


    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainNewsView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainNewsView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_news, this, true);
        imgNews=findViewById(R.id.imgNews);
        tvTitle=findViewById(R.id.tvTitle);
        tvSubTitle=findViewById(R.id.tvSubTitle);
        tvTime=findViewById(R.id.tvTime);
    }

    /**
     * 设置数据
     * @param showparame
     * @param newsStyle
     * @param UrlImg
     * @param title
     * @param subTile
     * @param time
     */
    public void setData(String showparame,String newsStyle,String UrlImg,String title,String subTile,String time){
        // Style "2" uses larger text: title 17 and subtitle 14. Any other value, including null,
        // gives 14 and 13. The float setTextSize takes scaled pixels (sp).
        if("2".equals(newsStyle)){
            tvTitle.setTextSize(17f);
            tvSubTitle.setTextSize(14f);
        }else{
            tvTitle.setTextSize(14f);
            tvSubTitle.setTextSize(13f);
        }
        // showparame must be non-null, because a switch on a null String throws
        // NullPointerException. A code other than 1, 2, 3, 4 or 7 changes no visibility, so a
        // reused view keeps the previous entry's layout.
        switch (showparame){
            case "1"://带图片的带标题栈副标题
                imgNews.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(VISIBLE);
                tvTime.setVisibility(GONE);
                break;
            case "2"://带图的新闻标题
                imgNews.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(GONE);
                tvTime.setVisibility(GONE);
                break;
            case "3"://新闻标题
                imgNews.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(GONE);
                tvTime.setVisibility(GONE);
                break;
            case "7"://新闻标题加日期
                imgNews.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(GONE);
                tvTime.setVisibility(VISIBLE);
                break;
            case "4"://辅助文本
                imgNews.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(VISIBLE);
                tvTime.setVisibility(GONE);
                break;
        }
        // The image is loaded even for codes that hide it, with the default news drawable in all
        // three drawable slots of the options.
        ImageLoadUtil.displayImage(0, UrlImg, imgNews,
                ImageLoadUtil.buildOptions(8, R.mipmap.mobile_campus_main_new_default,
                        R.mipmap.mobile_campus_main_new_default, R.mipmap.mobile_campus_main_new_default,
                        true), null);
        tvTitle.setText(title);
        tvSubTitle.setText(subTile);
        tvTime.setText(time);

    }



}

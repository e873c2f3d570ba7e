/*
 * Shows the home-page banner: a FrameLayout that inflates a pager, a page indicator, a title text
 * and a static image, then switches between them by how many items setData receives. No items
 * shows a fixed local image. One item shows that item's picture and title in the static image, and
 * a tap opens its link in a web view. Two or more items feed the auto-scrolling pager and
 * indicator. Each page change updates the title and indicator and is passed on, reduced to a data
 * index, to the listener given to setOnPageChangeListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.track.EventTracker;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.AutoScrollViewPager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.PageIndicatorView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainBannerPagerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：轮播图
 */

public class MainBannerView extends FrameLayout {
    /***Data***/
    //轮播数据
    private List<MainList.Data4Bean> mDataset;
    /**
     * Delay handed to the pager's setInterval between automatic page turns.
     */
    private static final int BANNER_INTERVAL = 3000;

    /***View***/
    private AutoScrollViewPager autoScrollViewPager;
    private PageIndicatorView indicatorView;
    private MainBannerPagerAdapter bannerAdapter;
    private ImageView bannerImage;
    private TextView tvTitle;
    /**
     * Image options for the single-item case, built once per view with the default banner drawable
     * in all three drawable slots.
     */
    private ImageOptions displayNetImgOption=ImageLoadUtil.buildOptions(0, R.mipmap.social_banner_default, R.mipmap.social_banner_default,
            R.mipmap.social_banner_default,true);
    /**
     * Outside listener set by setOnPageChangeListener. It receives scroll states and offsets
     * unchanged, but selected positions reduced modulo the data size.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * The forwarding listener now attached to the pager. It is kept so the next multi-item setData
     * can remove it before adding a new one, which leaves at most one attached from this class.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;


    /**
     * 初始化UI
     * @param context
     * @param attrs
     */
    public MainBannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Starts with an empty list so the field is not null before the first setData.
        mDataset = new ArrayList<>();
        init();
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public MainBannerView(Context context) {
        super(context);
        mDataset = new ArrayList<>();
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        bannerAdapter = new MainBannerPagerAdapter(getContext());
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_main_banner, this, true);
        autoScrollViewPager = findViewById(R.id.main_head_viewpager);
        tvTitle=findViewById(R.id.tvTitle);
        bannerImage = findViewById(R.id.main_head_image);
        indicatorView = findViewById(R.id.main_head_indicator);
        autoScrollViewPager.setIsHandMoveScroll(true);
        autoScrollViewPager.setInterval(BANNER_INTERVAL);
        // Auto-scroll starts here, before any data is given. The adapter gets its items only from
        // the multi-item branch of setData.
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setAdapter(bannerAdapter);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置数据
     * @param mDataset
     */
    public void setData(final List<MainList.Data4Bean> mDataset) {
        // The field is reassigned to the caller's list. The anonymous listeners below read
        // MainBannerView.this.mDataset, so they see the list from the latest call.
        this.mDataset = mDataset;
        // Null or empty hides the pager and indicator and shows a fixed local drawable. It also
        // clears any click listener left over from a single-item call.
        if(mDataset==null||mDataset.isEmpty()){
            indicatorView.setCount(0);
            indicatorView.setVisibility(GONE);
            autoScrollViewPager.setVisibility(GONE);
            bannerImage.setVisibility(VISIBLE);
            bannerImage.setOnClickListener(null);
            bannerImage.setImageResource(R.mipmap.icon_share);
        }else {
            if(this.mDataset.size()==1){
                indicatorView.setCount(0);
                indicatorView.setVisibility(GONE);
                autoScrollViewPager.setVisibility(GONE);
                bannerImage.setVisibility(VISIBLE);
                // A tap opens the single item's toUrl in the web-view route and logs a banner
                // event first. An empty toUrl makes the tap do nothing. The view's context must be
                // a BaseActivity for the cast below.
                bannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(MainBannerView.this.mDataset.get(0).toUrl)){
                            EventTracker.INSTANCE.logEvent("banner", "");
                            Bundle bundle = new Bundle();
                            bundle.putString("navigationBarTitle", "");
                            bundle.putString("url", MainBannerView.this.mDataset.get(0).toUrl);
                            ((BaseActivity)v.getContext()).navigateTo(v.getContext(), RouteConstants.WEB_VIEW, bundle);
                        }
                    }
                });
                tvTitle.setText(this.mDataset.get(0).title);
                // The item's pics path is expanded by UrlUtil.getFullUrl and loaded with the
                // shared default-banner options.
                ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(this.mDataset.get(0).pics),
                        bannerImage, displayNetImgOption, null);
            }else{
                indicatorView.setCount(this.mDataset.size());
                indicatorView.setVisibility(VISIBLE);
                autoScrollViewPager.setVisibility(VISIBLE);
                // Removing the previous forwarding listener before adding a new one keeps repeated
                // setData calls from stacking listeners that would each fire on every page change.
                autoScrollViewPager.removeOnPageChangeListener(bannerPageListener);
                autoScrollViewPager.addOnPageChangeListener(bannerPageListener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageScrollStateChanged(state);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are reduced modulo the list size before indexing. For example,
                        // with 3 items, position 7 selects item 1.
                        tvTitle.setText(MainBannerView.this.mDataset.get(position%MainBannerView.this.mDataset.size()).title);
                        if (MainBannerView.this.mDataset != null && MainBannerView.this.mDataset.size() > 0) {
                            position = position % MainBannerView.this.mDataset.size();
                            indicatorView.setSelection(position);
                        }
                        if (onPageChangeListener != null) {
                            // When the list is non-empty, position was already reduced above, so
                            // this second modulo leaves it unchanged. The outside listener gets
                            // the same index as the indicator.
                            position = position % MainBannerView.this.mDataset.size();
                            onPageChangeListener.onPageSelected(position);
                        }
                    }
                });
                bannerImage.setVisibility(GONE);
                // The static image is hidden, and the adapter receives the same list object that
                // the listener reads.
                bannerAdapter.setData(this.mDataset);
            }

        }


    }

    /**
     * 设置页面切换监听
     * @param onPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

}

/*
 * Feeds a ViewPager with banner ImageViews and repeats the list a hundred times so that swiping
 * appears endless. Each page loads the banner's picture with a default placeholder. A tap on it
 * opens the web view route with the banner's title and address.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's pictures, going round (page n shows banner n modulo their number); a tap on a
 * banner with an address opens its web page.
 */
public class MainBannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<MainList.Data4Bean> banners = new ArrayList<>();

    public MainBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MainList.Data4Bean> banners) {
        // The given list is kept as is; the page count and the pages follow it after the refresh.
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives no pages; otherwise there are 100 rounds, so 3 banners give 300
        // pages.
        return banners.isEmpty() ? 0 : banners.size() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to recreate every page after notifyDataSetChanged, so new banners
        // replace the old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position wraps with modulo; for example, with 3 banners page 7 shows banner 1.
        MainList.Data4Bean banner = banners.get(position % banners.size());
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(banner.pics), image,
                ImageLoadUtil.buildOptions(0, R.mipmap.social_banner_default, R.mipmap.social_banner_default, R.mipmap.social_banner_default, true), null);
        image.setOnClickListener(v -> {
            // A banner with no address ignores taps.
            if (TextUtils.isEmpty(banner.toUrl)) return;
            Bundle bundle = new Bundle();
            bundle.putString("navigationBarTitle", banner.title);
            bundle.putString("url", banner.toUrl);
            IntentUtil.startActivity(v.getContext(), RouteConstants.WEB_VIEW, bundle);
        });
        container.addView(image);
        // The ImageView itself is the page key: isViewFromObject compares it by identity and
        // destroyItem removes it.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

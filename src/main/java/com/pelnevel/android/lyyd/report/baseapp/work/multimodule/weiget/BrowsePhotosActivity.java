package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

import java.util.ArrayList;

/**
 * Shows the photos of "photoUrlList" (files on the device) one a page, from "startPosition", with
 * "n/total" as the title.
 */
public class BrowsePhotosActivity extends BaseActivity {

    /** What the viewer offers besides looking: NONE, nothing. */
    public enum ExtraOperation {
        NONE
    }

    private ArrayList<String> photos;
    private int startPosition;
    private ToolbarHelper toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.browse_photos_activity;
    }

    @Override
    public String getPageName() {
        return "查看图片";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        photos = intent.getStringArrayListExtra("photoUrlList");
        startPosition = intent.getIntExtra("startPosition", 0);
        return photos != null && !photos.isEmpty();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void initViews() {
        ViewPager pager = findView(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView photo = new ImageView(container.getContext());
                photo.setImageBitmap(BitmapFactory.decodeFile(photos.get(position)));
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setTitle((position + 1) + "/" + photos.size());
            }
        });
        pager.setCurrentItem(startPosition);
        toolbar.setTitle((startPosition + 1) + "/" + photos.size());
    }
}

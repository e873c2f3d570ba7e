/*
 * Pages through a list of photos, each one full-screen. BaseActivity's onCreate calls parseIntent
 * first, then initToolbar, then initViews. A missing or empty list closes the screen before any
 * view is built. The photos list is the pager's data, and with DELETE it is also the result handed
 * back. Removing an entry from it and rebuilding the pages keeps the pager, the "n/total" title
 * and the result in step.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;

import java.util.ArrayList;

/**
 * Shows the photos of "photoUrlList" (files on the device or addresses) one a page, from "startPosition", with
 * "n/total" as the title.
 */
public class BrowsePhotosActivity extends BaseActivity {

    /** What the viewer offers besides looking: NONE, nothing; DELETE, dropping the shown photo. */
    public enum ExtraOperation {
        NONE, DELETE
    }

    /** The request code under which DELETE hands the photos left back ("photoUrlList"). */
    public static final int REQUEST_DELETE = 4818;

    /**
     * Shared by the adapter's count, the title and the delete result, so a removal from it changes
     * all three at once.
     */
    private ArrayList<String> photos;
    private int startPosition;
    private ToolbarHelper toolbar;
    /**
     * Null when the intent has no "extraOperation" extra; that acts like NONE, because only DELETE
     * is tested.
     */
    private ExtraOperation operation;
    private ViewPager pager;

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
        operation = (ExtraOperation) intent.getSerializableExtra("extraOperation");
        // Returning false makes BaseActivity finish the screen, so the code below may assume at
        // least one photo.
        return photos != null && !photos.isEmpty();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        // Kept for the later title updates. initToolbar runs before initViews, so this field is
        // set by the time initViews writes the title.
        this.toolbar = toolbar;
        if (operation == ExtraOperation.DELETE) {
            toolbar.setRightText("删除").setOnClickListener(v -> deleteShownPhoto());
        }
    }

    /** Drops the shown photo and hands the photos left back; with none left the viewer closes. */
    private void deleteShownPhoto() {
        photos.remove(pager.getCurrentItem());
        // The result is set on each deletion, not on leaving, so the caller gets the list left
        // however the screen closes.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("photoUrlList", photos));
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // getItemPosition answers POSITION_NONE, so every page is rebuilt from the shortened list.
        // For example, with 3 photos and index 1 shown, removing it leaves 2 and the title becomes
        // "2/2".
        pager.getAdapter().notifyDataSetChanged();
        toolbar.setTitle((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    /** Decodes the file scaled down by a power of two so that it still covers the given size. */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without pixels, so the scale can be chosen
        // before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The scale doubles while the halved image would still cover the target size. For example,
        // a 4000x4000 file on a 1000x1000 screen gives 2, then 4 (1000 still covers 1000), and
        // stops at 4. An unreadable file reports a width of -1, so the scale stays 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void initViews() {
        pager = findView(R.id.vp_photos);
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
                // Addresses go to the image loader; anything else is taken as a file path and
                // decoded here.
                if (StringUtils.isRemoteUrl(photos.get(position))) {
                    ImageLoadUtil.displayImage(0, photos.get(position), photo, ImageLoadUtil.getOptions(true));
                } else {
                    // The screen's size is the target, so a large file is shrunk only as far as it
                    // still fills the screen.
                    DisplayMetrics metrics = container.getResources().getDisplayMetrics();
                    photo.setImageBitmap(decodeSampled(photos.get(position), metrics.widthPixels, metrics.heightPixels));
                }
                container.addView(photo);
                return photo;
            }

            @Override
            public int getItemPosition(Object object) {
                // This makes notifyDataSetChanged drop and rebuild every page, which is what lets
                // a deleted photo's view go away.
                return POSITION_NONE;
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
        // The title is written directly, so the first page shows its "n/total" from the start;
        // startPosition 2 of 5 gives "3/5".
        toolbar.setTitle((startPosition + 1) + "/" + photos.size());
    }
}

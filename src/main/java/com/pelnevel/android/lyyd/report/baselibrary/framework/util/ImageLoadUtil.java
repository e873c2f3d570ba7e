package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures from the network into image views through Universal Image Loader, which it sets
 * up on first use.
 */
public class ImageLoadUtil {

    /** Shows the picture at url in the view; a corner radius above 0 rounds it. */
    public static void displayImage(int cornerRadius, String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        init(view.getContext());
        if (cornerRadius > 0) {
            options = new DisplayImageOptions.Builder().cloneFrom(options).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
        }
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    /** Options that keep pictures in memory, and on disk when asked. */
    public static DisplayImageOptions getOptions(boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk).build();
    }

    private static synchronized void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}

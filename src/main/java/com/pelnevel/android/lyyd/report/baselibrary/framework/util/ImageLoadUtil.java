package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.image.listener.ImageLoadListener;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their addresses into ImageViews on a background thread: the loading image
 * first, then the picture, or the failure image. The address a view shows is kept in its tag
 * R.id.image_url, so a late answer for an address the view no longer shows is dropped.
 */
public class ImageLoadUtil {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    /** Told when a picture has arrived. */
    public interface LoadListener {
        void onLoaded(String url, Bitmap bitmap);
    }

    public static ImageOptions getOptions(boolean cache) {
        return new ImageOptions(0, 0, 0, 0, cache);
    }

    public static ImageOptions buildOptions(int fadeMillis, int loadingRes, int emptyRes, int failRes, boolean cache) {
        return new ImageOptions(fadeMillis, loadingRes, emptyRes, failRes, cache);
    }

    public static void displayImage(int type, String url, ImageView view, ImageOptions options, LoadListener listener) {
        load(url, view, options, 20000, listener);
    }

    /** Loads the picture into the view, telling the listener when it starts, fails or completes. */
    public static void displayImage(Context context, String url, ImageView view, ImageLoadListener listener) {
        listener.onLoadingStarted(url, view);
        if (TextUtils.isEmpty(url)) {
            listener.onLoadingFailed(url, view, "empty url");
            return;
        }
        load(url, view, getOptions(true), 20000, (loaded, bitmap) -> listener.onLoadingComplete(loaded, view, bitmap));
    }

    public static void loadImage(int type, String url, ImageView view, ImageOptions options, int timeoutMillis) {
        load(url, view, options, timeoutMillis, null);
    }

    private static void load(String url, ImageView view, ImageOptions options, int timeoutMillis, LoadListener listener) {
        view.setTag(R.id.image_url, url);
        if (TextUtils.isEmpty(url)) {
            if (options.emptyRes != 0) view.setImageResource(options.emptyRes);
            return;
        }
        Bitmap cached = options.cache ? CACHE.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options.loadingRes != 0) view.setImageResource(options.loadingRes);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                LogUtil.e(ImageLoadUtil.class, url + ": " + e);
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (!url.equals(view.getTag(R.id.image_url))) return;
                if (loaded == null) {
                    if (options.failRes != 0) view.setImageResource(options.failRes);
                    return;
                }
                if (options.cache) CACHE.put(url, loaded);
                view.setImageBitmap(loaded);
                if (listener != null) listener.onLoaded(url, loaded);
            });
        });
    }
}

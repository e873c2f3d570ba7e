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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads images from their addresses into ImageViews on a background thread: the loading image
 * first, then the picture, or the failure image. The address a view shows is kept in its tag
 * R.id.image_url, so a late answer for an address the view no longer shows is dropped.
 */
public class ImageLoadUtil {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    private static final int COMPRESSED_SIDE = 1280;
    private static final AtomicInteger COMPRESSED = new AtomicInteger();
    private static final AtomicInteger LOADING = new AtomicInteger();

    /** Told when a picture has arrived. */
    public interface LoadListener {
        void onLoaded(String url, Bitmap bitmap);

        /** The picture could not be loaded. */
        default void onFailed(String url) {
        }
    }

    /** How many pictures are on their way, for a host that waits for the app to settle. */
    public static int pendingLoads() {
        return LOADING.get();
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

    public static void displayImage(int type, String url, ImageView view, ImageOptions options) {
        load(url, view, options, 20000, null);
    }

    /**
     * Shows the resource resId or, when it is null, the picture file at path, decoded at scale of
     * its size (1 for the whole picture); with cache the decoded file is kept for the next time.
     */
    public static void displayImage(Context context, Integer resId, String path, ImageView view, boolean cache, LoadListener listener, float scale) {
        view.setTag(R.id.image_url, path);
        if (resId != null) {
            view.setImageResource(resId);
            return;
        }
        String key = path + "@" + scale;
        Bitmap bitmap = cache && path != null ? CACHE.get(key) : null;
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null && scale > 0 && scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            if (bitmap != null && cache) CACHE.put(key, bitmap);
        }
        view.setImageBitmap(bitmap);
        if (bitmap != null && listener != null) listener.onLoaded(path, bitmap);
    }

    /**
     * Writes the picture at path, at most COMPRESSED_SIDE pixels on its longer side, as a JPEG
     * into dir, and gives the new file's path; the path itself when the picture can't be read.
     */
    public static String compressImage(String path, String dir) {
        return compressImage(path, dir, COMPRESSED_SIDE);
    }

    /** As compressImage(path, dir), at most maxSide pixels on the longer side. */
    public static String compressImage(String path, String dir, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File out = new File(dir, COMPRESSED.incrementAndGet() + "_" + new File(path).getName() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            LogUtil.e(ImageLoadUtil.class, path + ": " + e);
            return path;
        }
    }

    /** Loads the picture into the view, telling the listener when it starts, fails or completes. */
    public static void displayImage(Context context, String url, ImageView view, ImageLoadListener listener) {
        listener.onLoadingStarted(url, view);
        if (TextUtils.isEmpty(url)) {
            listener.onLoadingFailed(url, view, "empty url");
            return;
        }
        load(url, view, getOptions(true), 20000, new LoadListener() {
            @Override
            public void onLoaded(String loaded, Bitmap bitmap) {
                listener.onLoadingComplete(loaded, view, bitmap);
            }

            @Override
            public void onFailed(String failed) {
                listener.onLoadingFailed(failed, view, "load failed");
            }
        });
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
            if (listener != null) listener.onLoaded(url, cached);
            return;
        }
        if (options.loadingRes != 0) view.setImageResource(options.loadingRes);
        Handler main = new Handler(Looper.getMainLooper());
        LOADING.incrementAndGet();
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
                    if (listener != null) listener.onFailed(url);
                    return;
                }
                if (options.cache) CACHE.put(url, loaded);
                view.setImageBitmap(loaded);
                if (listener != null) listener.onLoaded(url, loaded);
            });
            LOADING.decrementAndGet();
        });
    }
}

/*
 * Turns ImageLoadUtil's two LoadListener callbacks into this four-callback listener: onLoaded and
 * onFailed forward to onLoadingComplete and onLoadingFailed, which implementers override. Every
 * method defaults to doing nothing.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;

/** Told how an image's loading goes: the loaded picture, or its failure. */
public interface ImageLoadListener extends ImageLoadUtil.LoadListener {

    default void onLoadingStarted(String url, View view) {
    }

    default void onLoadingFailed(String url, View view, String reason) {
    }

    default void onLoadingCancelled(String url, View view) {
    }

    default void onLoadingComplete(String url, View view, Bitmap bitmap) {
    }

    @Override
    default void onLoaded(String url, Bitmap bitmap) {
        // The view is not known here, so it is passed as null.
        onLoadingComplete(url, null, bitmap);
    }

    @Override
    default void onFailed(String url) {
        // The failure reason is always the fixed text "failed".
        onLoadingFailed(url, null, "failed");
    }
}

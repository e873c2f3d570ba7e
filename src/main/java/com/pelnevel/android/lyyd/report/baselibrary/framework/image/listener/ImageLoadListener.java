package com.pelnevel.android.lyyd.report.baselibrary.framework.image.listener;

import android.graphics.Bitmap;
import android.view.View;

/** Follows one image's load: started, failed, complete (with the picture) or cancelled. */
public interface ImageLoadListener {
    void onLoadingStarted(String url, View view);

    void onLoadingFailed(String url, View view, String reason);

    void onLoadingComplete(String url, View view, Bitmap bitmap);

    void onLoadingCancelled(String url, View view);
}

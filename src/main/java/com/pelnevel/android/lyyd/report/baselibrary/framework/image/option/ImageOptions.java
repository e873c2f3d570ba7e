package com.pelnevel.android.lyyd.report.baselibrary.framework.image.option;

/** How ImageLoadUtil shows an image: the images while loading, for no address and on a failure. */
public class ImageOptions {
    public final int fadeMillis;
    public final int loadingRes;
    public final int emptyRes;
    public final int failRes;
    public final boolean cache;

    public ImageOptions(int fadeMillis, int loadingRes, int emptyRes, int failRes, boolean cache) {
        this.fadeMillis = fadeMillis;
        this.loadingRes = loadingRes;
        this.emptyRes = emptyRes;
        this.failRes = failRes;
        this.cache = cache;
    }
}

package com.pelnevel.android.lyyd.report.baseapp.support.image.url;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.UrlUtil;

/** The addresses of an uploaded image (an address, a path or a file id): its thumbnail and its original. */
public class ImageUrlHelper {

    public static String getOriginalUrl(String image) {
        return UrlUtil.getFullUrl(image);
    }

    /** The small picture: the server scales an uploaded image down when asked for its thumbnail. */
    public static String getThumbUrl(String image) {
        String url = UrlUtil.getFullUrl(image);
        if (TextUtils.isEmpty(url) || !url.contains("/api/file/image?")) return url;
        return url + "&thumb=1";
    }
}

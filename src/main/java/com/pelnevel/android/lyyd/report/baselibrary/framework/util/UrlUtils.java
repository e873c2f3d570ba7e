package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.net.Uri;
import android.text.TextUtils;

/** Checks of web addresses. */
public class UrlUtils {

    /** Whether the text is an http or https address with a host. */
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url.trim());
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}

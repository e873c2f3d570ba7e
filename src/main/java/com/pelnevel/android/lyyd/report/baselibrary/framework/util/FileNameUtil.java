package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.webkit.WebView;

/** Web view settings for pages that show file names and links: text at its own size, no file access from pages. */
public class FileNameUtil {
    public static void setupWebView(WebView webView) {
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's common WebView settings: scripts and DOM storage on, pages open in the WebView itself.
 */
public class WebViewUtil {

    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
    }
}

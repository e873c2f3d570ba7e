package com.pelnevel.android.report.mobile_campus.module.main;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The home news page's bridge ("ybgLightApp"): the page asks for its full list through jumpMoreDetail. */
public abstract class NewsJsInteration {
    protected final WebView webView;

    public NewsJsInteration(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public abstract void jumpMoreDetail();
}

package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The bridge that campus pages call as window.ybginterface, on the platform web view. */
public abstract class CommonJsInteraction {
    protected final WebView mWebView;

    public CommonJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    /** Scans a code; the page receives it in handleScanData(text). */
    @JavascriptInterface
    public abstract void h5Scan();
}

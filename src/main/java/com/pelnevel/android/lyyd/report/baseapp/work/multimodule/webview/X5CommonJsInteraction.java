package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/** The bridge that campus pages call as window.ybginterface, on the X5 web view. */
public abstract class X5CommonJsInteraction {
    protected final WebView mWebView;

    public X5CommonJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    /** Scans a code; the page receives it in handleScanData(text). */
    @JavascriptInterface
    public abstract void h5Scan();
}

package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget;

import android.webkit.WebView;

/** Work that a bridge call does for a page, run on the page's (main) thread. */
public abstract class JSRunnable implements Runnable {
    public final WebView webView;

    public JSRunnable(WebView webView) {
        this.webView = webView;
    }
}

package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget;

import com.tencent.smtt.sdk.WebView;

/** Work that a bridge call does for an X5 page, run on the page's (main) thread. */
public abstract class X5JSRunnable implements Runnable {
    public final WebView webView;

    public X5JSRunnable(WebView webView) {
        this.webView = webView;
    }
}

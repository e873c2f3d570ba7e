package com.pelnevel.android.lyyd.student_report.libraryReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge that the library rank page calls as window.ybginterface: praise and cancel praise of
 * the term's rank (the screen adds the term).
 */
public abstract class LibraryReportJsInteraction {
    protected final WebView mWebView;

    public LibraryReportJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public abstract void praise(String callBack);

    @JavascriptInterface
    public abstract void cancelPraise(String callBack);
}

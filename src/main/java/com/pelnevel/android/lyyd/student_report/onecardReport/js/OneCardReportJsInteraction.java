package com.pelnevel.android.lyyd.student_report.onecardReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The bridge that the one-card rank page calls as window.ybginterface: praise and cancel praise. */
public abstract class OneCardReportJsInteraction {
    protected final WebView mWebView;

    public OneCardReportJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public abstract void praise(String params, String callBack);

    @JavascriptInterface
    public abstract void cancelPraise(String params, String callBack);
}

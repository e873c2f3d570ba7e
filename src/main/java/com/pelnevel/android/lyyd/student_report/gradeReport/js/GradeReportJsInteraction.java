package com.pelnevel.android.lyyd.student_report.gradeReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The bridge that the GPA rank page calls as window.ybginterface: praise and cancel praise. */
public abstract class GradeReportJsInteraction {
    protected final WebView mWebView;

    public GradeReportJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public abstract void praise(String params, String callBack);

    @JavascriptInterface
    public abstract void cancelPraise(String params, String callBack);
}

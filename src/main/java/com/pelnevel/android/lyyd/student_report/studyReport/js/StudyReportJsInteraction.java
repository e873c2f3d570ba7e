package com.pelnevel.android.lyyd.student_report.studyReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The bridge that the term study report calls as window.ybginterface: open the term's detail. */
public abstract class StudyReportJsInteraction {
    protected final WebView mWebView;

    public StudyReportJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public abstract void JumpToDetail();
}

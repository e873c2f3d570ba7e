package com.pelnevel.android.lyyd.student_report.breakfastReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge that the breakfast rank pages call as window.ybginterface: praise and cancel praise
 * of a rank entry, and the jumps to the total rank and to my page, which only the rank's entry
 * screen opens (elsewhere a jump does nothing).
 */
public abstract class BreakfastReportJsInteraction {
    protected final WebView mWebView;

    public BreakfastReportJsInteraction(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public abstract void praise(String praiseId, String conf);

    @JavascriptInterface
    public abstract void cancelPraise(String praiseId, String conf);

    @JavascriptInterface
    public void JumpToTotalRank() {
    }

    @JavascriptInterface
    public void JumpToMyActivity() {
    }
}

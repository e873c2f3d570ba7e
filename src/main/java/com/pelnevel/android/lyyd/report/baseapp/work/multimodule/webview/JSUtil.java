package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;

/** Bridge calls arrive on a web view thread: their work is posted to the page's own thread. */
public class JSUtil {
    public static void processJSRunnable(JSRunnable runnable) {
        runnable.webView.post(runnable);
    }
}

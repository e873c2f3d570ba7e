package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.X5JSRunnable;

/** Bridge calls arrive on a web view thread: their work is posted to the X5 page's own thread. */
public class X5JSUtil {
    public static void processJSRunnable(X5JSRunnable runnable) {
        runnable.webView.post(runnable);
    }
}

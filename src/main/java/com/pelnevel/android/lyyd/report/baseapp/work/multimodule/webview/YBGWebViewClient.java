package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The campus pages' client: web links load in the view; other schemes (tel:, mailto:, an app's own
 * scheme) open the app that handles them.
 */
public class YBGWebViewClient extends WebViewClient {
    protected final Context context;

    public YBGWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return false;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app for this scheme: the page stays
        }
        return true;
    }
}

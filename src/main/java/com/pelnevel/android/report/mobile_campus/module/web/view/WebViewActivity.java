/*
 * Shows one URL in a WebView with JavaScript and DOM storage enabled, and exposes
 * CampusJsInteraction to the page as ybginterface. parseIntent refuses an intent without a url.
 * initViews then wires up the state view, both clients and the bridge before loading the page.
 * Activity results are handed to the bridge, and onDestroy releases it.
 */
package com.pelnevel.android.report.mobile_campus.module.web.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.index.widget.StateWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.index.widget.WebPageState;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.CampusJsInteraction;

/**
 * A web page (route WEB_VIEW): "url" under "navigationBarTitle" (or the page's own title), with the
 * campus bridge (ybginterface); a page that fails shows the error page, and a tap on it retries.
 */
public class WebViewActivity extends BaseActivity {
    private String title;
    private String url;
    private WebView webView;
    private CampusJsInteraction jsInteraction;

    @Override
    public boolean parseIntent(Intent intent) {
        title = intent.getStringExtra("navigationBarTitle");
        url = intent.getStringExtra("url");
        // A null or empty url makes parseIntent return false.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // A null title is shown as "", until onReceivedTitle may replace it.
        toolbarHelper.setTitle(title == null ? "" : title);
    }

    @Override
    public void initViews() {
        View stateHolder = findView(R.id.ll_web_state);
        // The StateWebViewClient created below gets this view, carrying a fresh WebPageState as
        // its tag.
        stateHolder.setTag(new WebPageState());
        showLoading(findView(R.id.msv_wb));
        webView = findView(R.id.wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new StateWebViewClient(this, stateHolder));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the intent takes priority: the page's own title is shown only when
                // none was given, and getPageName keeps returning the intent's title.
                if (TextUtils.isEmpty(title)) toolbarHelper.setTitle(pageTitle);
            }
        });
        jsInteraction = new CampusJsInteraction(webView);
        // Registered before loadUrl so the page can reach the bridge from its first load.
        webView.addJavascriptInterface(jsInteraction, "ybginterface");
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the bridge after the base handling, whatever its request code.
        jsInteraction.processActivityForResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has created the bridge.
        if (jsInteraction != null) jsInteraction.onDestroy();
        super.onDestroy();
    }
}

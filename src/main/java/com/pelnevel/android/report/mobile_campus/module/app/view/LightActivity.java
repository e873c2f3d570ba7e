/*
 * Shows an app's page in the X5 web view with a campus bridge and a download bridge, or hands an
 * app marked as not web to AppJumper and reports the intent as unusable. parseIntent supplies the
 * appInfo that the title methods and initViews read. initViews creates the campus bridge that
 * onActivityResult forwards results to and onDestroy releases. Back steps through the page history
 * before leaving the screen.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.DownloadJsInteraction;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.X5CampusJsInteraction;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web container of an app (routes WEB, APP_WEB, H5_APP, APP_PAGE): the app's page ("appInfo")
 * in the X5 web view under the app's name, with the campus bridge (ybginterface) and the download
 * bridge (downloadinterface). An app that isn't a web one ("h5" false) opens as a native one.
 */
public class LightActivity extends BaseActivity {
    private AppInfo appInfo;
    private WebView webView;
    private X5CampusJsInteraction jsInteraction;

    @Override
    public boolean parseIntent(Intent intent) {
        // Without "appInfo" nothing can be shown, so the intent is refused before the other extra
        // is read.
        appInfo = (AppInfo) intent.getSerializableExtra("appInfo");
        if (appInfo == null) return false;
        // The "h5" extra defaults to true, so an intent without it loads as a web page; only an
        // explicit false opens the app natively and returns false so this screen is not used.
        if (!intent.getBooleanExtra("h5", true)) {
            AppJumper.openApp(this, appInfo);
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.light_activity;
    }

    @Override
    public String getPageName() {
        return appInfo.getYYMC();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(appInfo.getYYMC());
    }

    @Override
    public void initViews() {
        webView = findView(R.id.wv_light);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the app has no name; otherwise the name
                // set in initToolbar stays.
                if (TextUtils.isEmpty(appInfo.getYYMC())) toolbarHelper.setTitle(title);
            }
        });
        // Kept in a field because results and teardown must reach this same bridge instance.
        jsInteraction = new X5CampusJsInteraction(webView);
        webView.addJavascriptInterface(jsInteraction, "ybginterface");
        webView.addJavascriptInterface(new DownloadJsInteraction(this, webView), "downloadinterface");
        webView.loadUrl(appInfo.getURL());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from the page go to the campus bridge after the base
        // handling.
        jsInteraction.processActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the web view has history; only on its first page
        // does back close the screen.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen whose views were never built, for example when
        // parseIntent refused the intent.
        if (jsInteraction != null) jsInteraction.onDestroy();
        super.onDestroy();
    }
}

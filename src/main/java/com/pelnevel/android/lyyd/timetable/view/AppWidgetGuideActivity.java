/*
 * Shows a guide image for adding the timetable home-screen widget, loaded into a WebView from the
 * app's assets folder. The image is chosen by device-maker checks. Both the toolbar's navigation
 * icon and the back key close the screen with a custom exit animation.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.WebViewUtil;
import com.pelnevel.android.lyyd.timetable.R;

public class AppWidgetGuideActivity extends BaseActivityEx {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_timetable_activity_guide;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle("添加小组件");
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initListener() {
        // Routes the navigation icon through onBackPressed so it gets the same exit animation.
        toolbarHelper.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        webView = (WebView) findView(R.id.mWebView);
        setupWebView();
    }

    private void setupWebView() {
        // User zoom is off, and the built-in controls are on with their buttons hidden; wide
        // viewport plus overview mode scale the image to the screen width.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebViewUtil.setup(webView);
        webView.loadUrl(getGuideImageUrl());
    }

    public String getGuideImageUrl() {
        // The checks run in a fixed order and the first match wins; a device that matches none
        // gets the same image as the first check.
        String imageName;
        if (DeviceUtil.isHuawei()) {
            imageName = "mobile_campus_timetable_guide_huawei.png";
        } else if (DeviceUtil.isXiaomi()) {
            imageName = "mobile_campus_timetable_guide_mi.png";
        } else if (DeviceUtil.isOppo()) {
            imageName = "mobile_campus_timetable_guide_oppo.png";
        } else if (DeviceUtil.isVivo()) {
            imageName = "mobile_campus_timetable_guide_vivo.png";
        } else {
            imageName = "mobile_campus_timetable_guide_huawei.png";
        }
        return "file:///android_asset/" + imageName;
    }

    @Override
    public void onBackPressed() {
        // The transition override comes right after finish so the closing screen uses the custom
        // animation.
        finish();
        overridePendingTransition(R.anim.common_anim_none, R.anim.push_bottom_from_top);
    }
}

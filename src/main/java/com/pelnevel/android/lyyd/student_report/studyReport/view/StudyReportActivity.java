/*
 * Loads the grade report index in a WebView with empty term parameters, and opens DetailActivity
 * when the page's script calls JumpToDetail. The detail screen is started with request code 1872.
 * If it comes back with RESULT_OK, this activity finishes too, so the close button on the detail
 * screen dismisses both screens. Title updates from the page, the network check and
 * back-through-history handling work as in the other report screens.
 */
package com.pelnevel.android.lyyd.student_report.studyReport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportUrls;
import com.pelnevel.android.lyyd.student_report.ReportWebHelper;
import com.pelnevel.android.lyyd.student_report.studyReport.js.StudyReportJsInteraction;

import java.util.HashMap;
import java.util.Map;

public class StudyReportActivity extends BaseActivityEx{


    private MultiStateView stateView;
    private AppInfo appInfo;
    private TextView titleView;
    private ReportWebHelper webHelper = new ReportWebHelper();
    private WebView webView;
    private boolean finishOnBack = false;
    private Context context;
    /**
     * Sent with the index load; both keys are set in initViews.
     */
    private Map<String, Object> params = new HashMap<>();
    private ReportUrls urlProvider = new ReportUrls();

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void initViews() {
        context = this;
        stateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        //获得参数
        params.put("xn", null);
        params.put("xq", null);
        //绑定控件
        webView = (WebView)findViewByIdTyped(R.id.report_web);
        //设置网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        // The WebView is set up and the bridge registered before the load, so the page's first
        // load can already reach "ybginterface".
        webHelper.setupWebView(context, webView);
        //设置JS调用本地代码所需的相关脚本
        SetJavascriptInterface();
        //加载网页
        if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
            showPage(stateView, Page.NETWORK_ERROR);
        } else {
            // Loads the same grade report index path that DetailActivity loads, with null
            // parameters instead of the looked-up term.
            webHelper.loadReport(urlProvider.buildSchoolUrl(ReportUrls.gradeReportIndexPath), webView, params);
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
       // Accepts any launch intent; appInfo is read from getIntent in initViews.
       return true;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 设置JS调用本地代码所需的相关脚本
     */
    @JavascriptInterface
    @SuppressLint("AddJavascriptInterface")
    public void SetJavascriptInterface() {
        // Registered under the same "ybginterface" name the other report pages use; only
        // JumpToDetail is overridden here.
        webView.addJavascriptInterface(new StudyReportJsInteraction(webView){
            @Override
            @JavascriptInterface
            public void JumpToDetail() {
                // The page calls this on a WebView background thread, so the activity start is
                // wrapped in a JSRunnable and handed to JSUtil.
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        Intent intent = new Intent(StudyReportActivity.this.context, DetailActivity.class);
                        // Passes the same appInfo on, so the detail screen gets the same title and
                        // close-button rule; a null appInfo is passed as null.
                        intent.putExtra("appInfo", StudyReportActivity.this.appInfo);
                        // The request code must match the check in onActivityResult, or closing
                        // the detail screen would leave this one open.
                        startActivityForResultWithAnim(intent, 1872);
                    }
                });

            }
        },"ybginterface");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: tapping close in DetailActivity returns RESULT_OK with code 1872, and this
        // screen finishes. Backing out of DetailActivity returns RESULT_CANCELED, and this screen
        // stays.
        if (resultCode == RESULT_OK && requestCode == 1872){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's page history first, and closes the activity only when there is
        // no page to go back to.
        if (!finishOnBack) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        // Keeps the returned title view so the WebChromeClient can replace the fallback title with
        // a non-empty page title.
        titleView = helper.setTitle(appInfo == null ? "学期学习报告" : appInfo.getYYMC());
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION()) && "1".equals(appInfo.getOPENAPPLICATION())) {
            // This close button only finishes this screen and sets no result.
            helper.setRightText("关闭").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

}

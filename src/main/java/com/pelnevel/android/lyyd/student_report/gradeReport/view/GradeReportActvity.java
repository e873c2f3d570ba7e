/*
 * Hosts the grade ranking report in a WebView. initViews reads the xn and xq extras into a
 * parameter map, configures the WebView through ReportWebHelper and registers a JavaScript bridge.
 * If the network is up it loads the school report URL with those parameters; otherwise it shows
 * the network-error page. Bridge praise and cancelPraise calls go to GradeReportPresenter, page
 * titles replace the toolbar title once it exists, and Back walks WebView history before leaving.
 */
package com.pelnevel.android.lyyd.student_report.gradeReport.view;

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
import com.pelnevel.android.lyyd.student_report.grade.presenter.GradeReportPresenter;
import com.pelnevel.android.lyyd.student_report.gradeReport.js.GradeReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.gradeReport.view.contract.GradeReportView;

import java.util.HashMap;
import java.util.Map;

public class GradeReportActvity extends BaseActivityEx implements GradeReportView {

    private GradeReportPresenter presenter;
    private WebView webView;

    private ReportWebHelper webLoader = new ReportWebHelper();

    Context context;

    private String year;
    private String term;

    private MultiStateView stateView;

    private AppInfo appInfo;

    //是否直接退出界面
    private boolean exitOnBack = false;
    private TextView titleView;

    /**
     * Query parameters handed to loadReport; holds the intent's xn and xq values, which are null
     * when those extras were not passed.
     */
    private Map<String, Object> params = new HashMap<>();
    private ReportUrls urlProvider = new ReportUrls();

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public String getPageName() {
        return "grade_rank";
    }

    @Override
    public void initViews() {
        context = this;
        presenter = new GradeReportPresenter(this);
        stateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);

        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        year = getIntent().getStringExtra("xn");
        term = getIntent().getStringExtra("xq");
        params.put("xn", year);
        params.put("xq", term);

        webView = (WebView) findViewByIdTyped(R.id.report_web);
        // The helper configures the WebView before the chrome client and bridge are attached and
        // before any URL is loaded.
        webLoader.setupWebView(context, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // titleView is assigned in initToolbar; until then, and for empty titles, the
                // toolbar keeps its initial text.
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(webView, title);
            }
        });
        // Registered before loadReport so scripts on the first loaded page can already reach
        // ybginterface.
        SetJavascriptInterface();
        if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
            showPage(stateView, Page.NETWORK_ERROR);
        } else {
            webLoader.loadReport(urlProvider.buildSchoolUrl(ReportUrls.gradeReportPath), webView,params);
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void SetJavascriptInterface() {
        // Exposes praise and cancelPraise to page scripts as ybginterface; each call is wrapped in
        // a JSRunnable bound to the web view and handed to JSUtil rather than calling the
        // presenter from the bridge method itself.
        webView.addJavascriptInterface(new GradeReportJsInteraction(webView) {
            @JavascriptInterface
            @Override
            public void praise(String params, String callBack) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.praise(params, callBack);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void cancelPraise(String params, String callBack) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.cancelPraise(params, callBack);
                    }
                });
            }
        }, "ybginterface");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        // Falls back to a fixed title when no appInfo extra was passed; the returned view is kept
        // so page titles can overwrite it.
        titleView = toolbar.setTitle(appInfo == null ? "绩点排行" : appInfo.getYYMC());
        // The close button, which finishes the activity outright, is added only when
        // OPENAPPLICATION is exactly "1".
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION()) && "1".equals(appInfo.getOPENAPPLICATION())) {
            TextView textView = toolbar.setRightText("关闭");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Without exitOnBack, Back first pops WebView history: after navigating from page A to B
        // to C, two presses return to A and a third closes the activity.
        if (exitOnBack) {
            super.onBackPressed();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showError(String errMsg) {

    }
}

/*
 * Hosts the reading ranking report in a WebView but defers loading until term data arrives.
 * initViews locates views, attaches a title-forwarding chrome client and asks
 * LibraryReportPresenter for the term. showTermInfo then configures the WebView, registers the
 * JavaScript bridge and loads the report URL, or shows a network-error or empty page. Bridge
 * praise and cancelPraise calls send the stored term's xn and xq to the presenter, so they rely on
 * showTermInfo having stored a term first.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportUrls;
import com.pelnevel.android.lyyd.student_report.ReportWebHelper;
import com.pelnevel.android.lyyd.student_report.library.presenter.LibraryReportPresenter;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.libraryReport.js.LibraryReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.libraryReport.view.contract.LibraryReportView;

public class LibraryReportActvity extends BaseActivity implements LibraryReportView {

    private LibraryReportPresenter presenter;
    private WebView webView;

    private ReportWebHelper webLoader = new ReportWebHelper();

    private MultiStateView stateView;
    /**
     * Assigned only in showTermInfo and only with a non-null value; read by every bridge call.
     */
    private TermInfo termInfo;


    private AppInfo appInfo;

    //是否直接退出界面
    private boolean exitOnBack = false;
    private Context context;
    private TextView titleView;
    private ReportUrls urlProvider = new ReportUrls();

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public String getPageName() {
        return "read_rank";
    }

    @Override
    public void initViews() {
        context = this;
        presenter = new LibraryReportPresenter(this);
        stateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        webView = (WebView) findViewByIdTyped(R.id.report_web);
        // setupWebView is deferred to showTermInfo, so until term data arrives the WebView has
        // only this chrome client.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // titleView is assigned in initToolbar; until then, and for empty titles, the
                // toolbar text is left alone.
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(webView, title);
            }
        });
        // The answer comes back through showTermInfo, which performs the remaining WebView setup
        // and loading.
        presenter.loadTermInfo();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void SetJavascriptInterface() {
        // Registered only from showTermInfo after termInfo is stored, so the callbacks below find
        // it non-null.
        webView.addJavascriptInterface(new LibraryReportJsInteraction(webView) {
            @JavascriptInterface
            @Override
            public void praise(String callBack) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        // Empty or null xn and xq are sent as "": a term with xn set and xq null
                        // gives the presenter callBack, the xn value and "".
                        presenter.praise(callBack, TextUtils.isEmpty(termInfo.getXn()) ? "" : termInfo.getXn(), TextUtils.isEmpty(termInfo.getXq()) ? "" : termInfo.getXq());
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void cancelPraise(String callBack) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.cancelPraise(callBack, TextUtils.isEmpty(termInfo.getXn()) ? "" : termInfo.getXn(), TextUtils.isEmpty(termInfo.getXq()) ? "" : termInfo.getXq());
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
        // Falls back to a fixed title without appInfo; the returned view is kept so page titles
        // can replace it.
        titleView = toolbar.setTitle(appInfo == null ? "借阅排行" : appInfo.getYYMC());
        // The close button, which finishes the activity directly, appears only when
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
        // Without exitOnBack, Back steps through WebView history first and closes the activity
        // only when there is none left.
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

    @Override
    public void showTermInfo(TermInfo termInfo) {
        // A null term leaves the WebView unconfigured and without a bridge; the page shows either
        // the network error or the empty-library state.
        if (termInfo != null) {
            this.termInfo = termInfo;
            // Setup and bridge registration precede loadReport so the first page load sees both.
            webLoader.setupWebView(context, webView);
            SetJavascriptInterface();
            if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
                showPage(stateView, Page.NETWORK_ERROR);
            } else {
                // No query parameters are passed here; the term is used only by the bridge calls.
                webLoader.loadReport(urlProvider.buildSchoolUrl(ReportUrls.libraryReportPath), webView,null);
                showContent(stateView);
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
                showPage(stateView, Page.NETWORK_ERROR);
            } else {
                showPage(stateView, Page.EMPTY_LIBRARY);
            }
        }
    }
}

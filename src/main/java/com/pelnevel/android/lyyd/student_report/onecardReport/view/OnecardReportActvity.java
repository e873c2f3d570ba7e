/*
 * Shows the school's one-card spending report in a WebView and lets the page's script send praise
 * and cancel-praise actions to OnecardReportPresenter. initViews does all the setup in order: it
 * creates the presenter, reads the appInfo extra, prepares the WebView, registers the script
 * bridge, and then loads the report URL or shows a network-error page. The page title replaces the
 * toolbar title once the toolbar has been built. Back presses step through the WebView's history
 * before the activity closes.
 */
package com.pelnevel.android.lyyd.student_report.onecardReport.view;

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
import com.pelnevel.android.lyyd.student_report.onecard.presenter.OnecardReportPresenter;
import com.pelnevel.android.lyyd.student_report.onecardReport.js.OneCardReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.onecardReport.view.contract.OnecardReportView;

public class OnecardReportActvity extends BaseActivity implements OnecardReportView{

    private MultiStateView stateView;
    private AppInfo appInfo;
    private TextView titleView;
    /**
     * Applies the WebView settings and later loads the report URL; it is created with the field so
     * it is ready when initViews runs.
     */
    private ReportWebHelper webHelper = new ReportWebHelper();
    private WebView webView;
    /**
     * Nothing in this class sets this to true, so back presses always step through the WebView
     * history first.
     */
    private boolean finishOnBack = false;
    private Context context5;
    /**
     * Created in initViews before the script bridge is registered, so the bridge callbacks always
     * find a presenter.
     */
    private OnecardReportPresenter presenter;
    private ReportUrls urlProvider = new ReportUrls();

    /**
     * 设置JS调用本地代码所需的相关脚本
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void SetJavascriptInterface() {
        // Overrides the two callbacks the page can call; "ybginterface" is the name the page's
        // script uses to reach this object.
        webView.addJavascriptInterface(new OneCardReportJsInteraction(webView){
            @Override
            @JavascriptInterface
            public void praise(final String arguments1, final String arguments2) {
                // Android calls methods marked @JavascriptInterface on a WebView background
                // thread, so the presenter call is wrapped in a JSRunnable and passed to JSUtil
                // instead of being made directly.
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.praise(arguments1, arguments2);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void cancelPraise(final String arguments1, final String arguments2) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.cancelPraise(arguments1, arguments2);
                    }
                });
            }
        },"ybginterface");
    }

    /**
     * Errors reported through this view have no visible effect, so the state view keeps whatever
     * page it was showing.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void initViews() {
        context5 = this;
        presenter = new OnecardReportPresenter(this);
        stateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        // Null when the intent has no appInfo extra; initToolbar then uses the built-in default
        // title and shows no close button.
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        //绑定控件
        webView = (WebView)findViewByIdTyped(R.id.report_web);
        //设置网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // titleView stays null until initToolbar has run. Empty titles are ignored, so
                // the toolbar keeps its fallback text.
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        // The WebView is configured and the bridge registered before any load, because an object
        // added with addJavascriptInterface only becomes visible to pages loaded after it is
        // added.
        webHelper.setupWebView(context5, webView);
        //设置JS调用本地代码所需的相关脚本
        SetJavascriptInterface();
        //加载网页
        if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
            // Without a network no load is attempted, so the WebView stays empty behind the error
            // page.
            showPage(stateView, Page.NETWORK_ERROR);
        } else {
            // No query parameters are passed for this report, unlike the study reports.
            webHelper.loadReport(urlProvider.buildSchoolUrl(ReportUrls.onecardReportPath), webView, null);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Example: after the user follows two links inside the report, the first two back presses
        // return through those pages and the third closes the activity.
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
        // setTitle returns the title view, which is kept so the WebChromeClient can overwrite it
        // with the page title.
        titleView = helper.setTitle(appInfo == null ? "消费排行" : appInfo.getYYMC());
        // Only the exact string "1" shows the close button; null, empty or any other value leaves
        // it hidden.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION()) && "1".equals(appInfo.getOPENAPPLICATION())) {
            helper.setRightText("关闭").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        // Fixed name this screen reports to the base activity.
        return "consume_rank";
    }
}

/*
 * Shows the school-wide breakfast ranking in a WebView and lets the page praise or cancel praise
 * through PraiseController. initViews shows the loading state, sets up the WebView, registers the
 * "ybginterface" bridge, starts the load and then shows content. Only praise and cancelPraise are
 * overridden here. BreakfastReportActvity opens this screen for a result; the close button returns
 * RESULT_OK, which makes that screen finish too.
 */
package com.pelnevel.android.lyyd.student_report.breakfastReport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportUrls;
import com.pelnevel.android.lyyd.student_report.ReportWebHelper;
import com.pelnevel.android.lyyd.student_report.breakfastReport.js.BreakfastReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.breakfastReport.view.contract.ReportPageView;
import com.pelnevel.android.lyyd.student_report.praise.controller.PraiseController;

/**
 * 功能：学生端  排行    总排行
 */
public class TotalRankActivity extends BaseActivity implements ReportPageView {
    private WebView webView;
    private MultiStateView stateView;
    private ReportWebHelper reportHelper = new ReportWebHelper();
    private boolean standalone = false;
    private ReportUrls urls=new ReportUrls();
    private AppInfo appInfo;//传值过来的应用
    private Context context3;
    /**
     * Created in initViews before the bridge is registered, because both bridge callbacks call it.
     */
    private PraiseController presenter;


    @Override
    public void initViews() {
        context3=this;
        presenter=new PraiseController(this);
        stateView = (MultiStateView) findViewByIdTyped(R.id.apppage_light_app_state);
        appInfo = (AppInfo)getIntent().getSerializableExtra("appInfo");
        webView = (WebView) findViewByIdTyped(R.id.report_web);
        // The loading state shows only until the showContent call below, which runs in the same
        // method.
        showLoading(stateView);

        reportHelper.setupWebView(context3, webView);//初始化webview
        //针对web加载和java调取的交互
        SetJavascriptInterface();
        //加载web
        reportHelper.loadReport(urls.buildSchoolUrl(ReportUrls.totalRankPath), webView, null);
        // WebView.loadUrl returns before the page arrives, so content is shown right away, not
        // when loading ends. It is also shown when loadReport returned early.
        showContent(stateView);
    }
    /**
     * Bridge methods run on a WebView background thread, so each one wraps its presenter call in a
     * JSRunnable for JSUtil.processJSRunnable.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void SetJavascriptInterface(){
        BreakfastReportJsInteraction breakfastReportJsInteraction= new BreakfastReportJsInteraction(webView) {
            @Override
            @JavascriptInterface
            public void praise(final String praiseId,final String conf) {
                    JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                        @Override
                        public void run() {

                            // praiseId and conf come straight from page script and are passed on
                            // unchanged.
                            presenter.praise(praiseId,conf);

                        }
                    });

            }
            @Override
            @JavascriptInterface
            public void cancelPraise(final String praiseId,final String conf) {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        presenter.cancelPraise(praiseId,conf);
                    }
                });
            }

        };
        // Same bridge name as in BreakfastReportActvity, so page script calls the same window
        // object on both screens.
        webView.addJavascriptInterface(breakfastReportJsInteraction,"ybginterface");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void onBackPressed() {
        // standalone stays false, so back walks WebView history before leaving the screen.
        if(!standalone){
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // The default title is used only when no appInfo was passed. The close button needs
        // OPENAPPLICATION to be exactly "1".
        toolbarHelper.setTitle(appInfo==null?"全校排行":appInfo.getYYMC());
        if(appInfo!=null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION())){
            if("1".equals(appInfo.getOPENAPPLICATION())){
                TextView closeView = toolbarHelper.setRightText("关闭");
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RESULT_OK makes the opener, which used request code 1875, finish as
                        // well; leaving with back keeps RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public boolean parseIntent(Intent data) {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }
}

/*
 * Shows the class breakfast ranking web page and links it to native screens. initViews sets up the
 * WebView through ReportWebHelper and registers a JavaScript bridge named "ybginterface". It then
 * loads the class-rank URL, or shows the network-error page when offline. The page can call praise
 * and cancelPraise, which go to PraiseController, or ask to open the total-rank or personal
 * screen. Those screens are started for a result, and when one returns RESULT_OK this activity
 * finishes as well. The toolbar title comes from appInfo and is then replaced by each page's own
 * title.
 */
package com.pelnevel.android.lyyd.student_report.breakfastReport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.pelnevel.android.lyyd.student_report.breakfastReport.js.BreakfastReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.breakfastReport.view.contract.ReportPageView;
import com.pelnevel.android.lyyd.student_report.praise.controller.PraiseController;

/**
 * 功能：学生端  排行    界面
 */
public class BreakfastReportActvity extends BaseActivity implements ReportPageView {
    private WebView webView;
    /**
     * Set in initToolbar and read by the WebChromeClient callback to show page titles.
     */
    private TextView titleView;
    private MultiStateView stateView;
    private ReportWebHelper reportHelper = new ReportWebHelper();
    /**
     * Stays false in this class, so back always steps through WebView history first.
     */
    private boolean standalone = false;
    private ReportUrls urls=new ReportUrls();
    private AppInfo appInfo;//传值过来的应用
    /**
     * Holds this activity and is used as the Intent context inside the bridge callbacks.
     */
    private Context context2;
    private PraiseController presenter;


    /**
     * The presenter is created before the bridge is registered because the praise callbacks call
     * it. appInfo comes from the "appInfo" extra and may be null; initToolbar then falls back to a
     * fixed title.
     */
    @Override
    public void initViews() {
        context2=this;
        presenter=new PraiseController(this);
        stateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        appInfo = (AppInfo)getIntent().getSerializableExtra("appInfo");

        webView = (WebView) findViewByIdTyped(R.id.report_web);
        // Page titles replace the toolbar title. titleView is null until initToolbar runs, and an
        // empty title leaves the current one.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(BreakfastReportActvity.this.titleView!=null && !TextUtils.isEmpty(title)){
                    BreakfastReportActvity.this.titleView.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });

        // Settings and the client are in place before loadReport starts the first request.
        reportHelper.setupWebView(context2, webView);
        //针对web加载和java调取的交互
        SetJavascriptInterface();

        //加载
        if(!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)){
            // When offline, no load is attempted, and nothing in this class loads the page later.
            showPage(stateView, Page.NETWORK_ERROR);
        }else {
            // Null extra data means the request carries no "data" header.
            reportHelper.loadReport(urls.buildSchoolUrl(ReportUrls.classRankPath), webView, null);
        }

    }
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void SetJavascriptInterface(){
        BreakfastReportJsInteraction breakfastReportJsInteraction= new BreakfastReportJsInteraction(webView) {
            @Override
            @JavascriptInterface
            public void praise(final String praiseId,final String conf) {

                // Page-supplied praiseId and conf are passed to the presenter unchanged.
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {

                        presenter.praise(praiseId,conf);
                    }
                });

            }
            @Override
            @JavascriptInterface
            public void cancelPraise(final String praiseId,final String conf) {
                Log.i("test","onClick");
                    JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                        @Override
                        public void run() {
                            presenter.cancelPraise(praiseId,conf);

                        }
                    });



            }

            @Override
            @JavascriptInterface
            public void JumpToTotalRank() {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        // Request code 1875 matches the total-rank branch of onActivityResult.
                        // appInfo is forwarded so the child's toolbar title and close button
                        // follow the same rules.
                        Intent intent = new Intent(context2, TotalRankActivity.class);
                        intent.putExtra("appInfo",appInfo);
                        startActivityForResultWithAnim(intent, 1875);
                    }
                });

            }

            @Override
            @JavascriptInterface
            public void JumpToMyActivity() {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        // Request code 1874 matches the personal-page branch of onActivityResult.
                        Intent intent = new Intent(context2, PersonalActivity.class);
                        intent.putExtra("appInfo",appInfo);
                        startActivityForResultWithAnim(intent, 1874);
                    }
                });
            }
        };
        // Page script reaches the methods above through this name. TotalRankActivity registers the
        // same name with only the praise methods.
        webView.addJavascriptInterface(breakfastReportJsInteraction,"ybginterface");
    }

    @Override
    public void initListener() {

    }


    @Override
    public String getPageName() {
        return "breakfast_rank";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The children set RESULT_OK only from their close button. Leaving them with back keeps
        // the default RESULT_CANCELED, so this screen stays open.
        if(resultCode == RESULT_OK){
            if(requestCode == 1874){//我
                finish();
            }
            else if(requestCode == 1875){//总排行
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        if(!standalone){
            // Back first walks the page history. For example, after two in-page navigations, two
            // presses go back and the third closes the activity.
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
        // The returned view is kept for page titles. The close button appears only when
        // OPENAPPLICATION is exactly "1", and here it finishes without setting a result.
        titleView = toolbarHelper.setTitle(appInfo==null?"早餐排行":appInfo.getYYMC());
        if(appInfo!=null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION())){
            if("1".equals(appInfo.getOPENAPPLICATION())){
                TextView closeView = toolbarHelper.setRightText("关闭");
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

    /**
     * Messages from the presenter through ReportPageView are not displayed.
     */
    @Override
    public void showMessage(String message) {

    }

}

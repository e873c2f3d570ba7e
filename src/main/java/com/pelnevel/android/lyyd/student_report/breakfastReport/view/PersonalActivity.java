/*
 * Shows the user's personal breakfast ranking in a WebView, without a JavaScript bridge.
 * BreakfastReportActvity opens it for a result. initViews sets up the WebView and loads
 * personalRankPath without checking the network. The close button sets RESULT_OK before finishing,
 * which makes the opener finish too; back leaves no result, so the opener stays.
 */
package com.pelnevel.android.lyyd.student_report.breakfastReport.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportUrls;
import com.pelnevel.android.lyyd.student_report.ReportWebHelper;

/**
 * 功能：学生端  排行    个人详情  -- 我的首页
 */
public class PersonalActivity extends BaseActivityEx {
    private WebView webView;
    private MultiStateView stateView;
    private ReportWebHelper reportHelper = new ReportWebHelper();
    private boolean standalone = false;
    private ReportUrls urls=new ReportUrls();
    private AppInfo appInfo;//传值过来的应用
    private Context context;


    @Override
    public void initViews() {
        context=this;
        stateView = (MultiStateView) findViewByIdTyped(R.id.apppage_light_app_state);
        // May be null when the extra is absent; initToolbar then uses the default title and shows
        // no close button.
        appInfo = (AppInfo)getIntent().getSerializableExtra("appInfo");
        webView = (WebView) findViewByIdTyped(R.id.report_web);

        reportHelper.setupWebView(context, webView);//初始化webview

        //加载web
        reportHelper.loadReport(urls.buildSchoolUrl(ReportUrls.personalRankPath), webView, null);
    }

    @Override
    public void initListener() {

    }


    @Override
    public String getPageName() {
        return null;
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
        // A non-null appInfo replaces the default title with its name.
        toolbarHelper.setTitle(appInfo==null?"我的首页":appInfo.getYYMC());
        if(appInfo!=null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION())){
            if("1".equals(appInfo.getOPENAPPLICATION())){
                TextView closeView = toolbarHelper.setRightText("关闭");
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RESULT_OK makes BreakfastReportActvity, which started this screen with
                        // request code 1874, finish as well.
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

}

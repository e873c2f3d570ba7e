/*
 * Shows the term grade report in a WebView, but first asks TermInfoPresenter for the current
 * academic year and term. initViews prepares the WebView and calls presenter.load. The answer
 * arrives through showTermInfo, which either loads the report with "xn" and "xq" parameters or
 * shows an empty-score page. The close button returns RESULT_OK, which StudyReportActivity uses to
 * close itself as well.
 */
package com.pelnevel.android.lyyd.student_report.studyReport.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportUrls;
import com.pelnevel.android.lyyd.student_report.ReportWebHelper;
import com.pelnevel.android.lyyd.student_report.term.presenter.TermInfoPresenter;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.studyReport.view.contract.TermInfoView;

import java.util.HashMap;
import java.util.Map;

public class DetailActivity extends BaseActivity implements TermInfoView{


    private MultiStateView stateView;
    private AppInfo appInfo;
    private ReportWebHelper webHelper = new ReportWebHelper();
    private WebView webView;
    private boolean finishOnBack = false;
    /**
     * Filled only in showTermInfo with the keys "xn" and "xq"; it is sent as the report's
     * parameters.
     */
    private Map<String, Object> params = new HashMap<>();
    private ReportUrls urlProvider = new ReportUrls();

    private TermInfoPresenter presenter;
    private Context context6;

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void initViews() {
        context6 = this;
        presenter = new TermInfoPresenter(this);
        // Unlike the other report screens, this one uses the apppage_light_app_state view for its
        // loading, error and empty pages.
        stateView = (MultiStateView) findViewByIdTyped(R.id.apppage_light_app_state);
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        webView = (WebView)findViewByIdTyped(R.id.report_web);
        webHelper.setupWebView(context6,webView);
        // Runs last, so by the time a result reaches showTermInfo the WebView is already
        // configured. Nothing is loaded until that result arrives.
        presenter.load();
    }

    @Override
    public void initListener() {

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
    public void showTermInfo(TermInfo info) {
        // A null result means no term is known, so the empty-score page is shown with its
        // string-resource message and no report is loaded.
        if (info != null) {
            // A null year or term is stored as an empty string, so both keys are always present.
            // Example: year "2019-2020" with a null term gives xn="2019-2020", xq="".
            params.put("xn", info.getXn() == null ? "" : info.getXn());
            params.put("xq", info.getXq() == null ? "" : info.getXq());
            if (!NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
                showPage(stateView, Page.NETWORK_ERROR);
            } else {
                // Switches the state view to its content before loading, so no earlier state page
                // hides the WebView.
                showContent(stateView);
                webHelper.loadReport(urlProvider.buildSchoolUrl(ReportUrls.gradeReportIndexPath), webView, params);
            }
        } else {
            showPage(stateView, Page.EMPTY_SCORE.extra(getString(R.string.student_report_empty_score_report)));
        }
    }

    @Override
    public void onBackPressed() {
        if (!finishOnBack) {
            // With finishOnBack never set, back first walks the WebView history; a back press with
            // no history closes the activity without setting a result.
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
        // No title view is kept and no WebChromeClient is set, so this title stays fixed and the
        // page title never replaces it.
        helper.setTitle(appInfo == null ? "学期学习报告" : appInfo.getYYMC());
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION()) && "1".equals(appInfo.getOPENAPPLICATION())) {
            helper.setRightText("关闭").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK tells StudyReportActivity, which starts this screen with request
                    // code 1872, to finish too; closing through back leaves the default
                    // RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}

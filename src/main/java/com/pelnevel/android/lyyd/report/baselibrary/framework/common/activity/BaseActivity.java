package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

import java.util.Stack;

/**
 * The base of every screen. onCreate reads the intent (parseIntent: false closes the screen),
 * lays the title bar over the page's layout (getLayoutId), then calls initToolbar, initViews and
 * initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected ToolbarHelper toolbarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BaselibarayApplication application = BaselibarayApplication.getApplication();
        if (application != null) application.getActivityStack().push(this);
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbarHelper = new ToolbarHelper(this, root, getLayoutId());
        setContentView(root);
        initToolbar(toolbarHelper);
        initViews();
        initListener();
    }

    @Override
    protected void onDestroy() {
        BaselibarayApplication application = BaselibarayApplication.getApplication();
        if (application != null) application.getActivityStack().remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    public abstract String getPageName();

    public boolean parseIntent(Intent intent) {
        return true;
    }

    public void initToolbar(ToolbarHelper toolbarHelper) {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T findViewByIdTyped(int id) {
        return findView(id);
    }

    public void showContent(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showLoading(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    public void showEmpty(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showErrorState(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showPage(MultiStateView stateView, Page page) {
        stateView.showPage(page);
    }

    public void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /** Shows the loading dialog over the screen. */
    public void showLoadingDialog(boolean cancelable) {
        LoadingDialogUtil.show(context, cancelable);
    }

    public void hideLoading() {
        LoadingDialogUtil.dismiss();
    }

    /** The activity on top of the app's stack. */
    public Activity getCurrentActivity() {
        Stack<Activity> stack = BaselibarayApplication.getApplication().getActivityStack();
        return stack.isEmpty() ? this : stack.peek();
    }

    /** Opens the screen that a route names (RouteConstants), with the bundle as its extras. */
    public void navigateTo(Context context, String route, Bundle bundle) {
        IntentUtil.startActivity(context, route, bundle);
    }
}

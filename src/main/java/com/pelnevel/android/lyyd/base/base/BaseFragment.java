package com.pelnevel.android.lyyd.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * The campus fragments' base. onCreateView reads the arguments (parseArguments), lays the title
 * bar (shown once a title is set) over the fragment's layout (getLayoutId), then calls
 * initToolbar, initViews, initListener and initData in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View rootView;
    protected ToolbarHelper toolbarHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;
        parseArguments(getArguments());
        toolbarHelper = new ToolbarHelper(getActivity(), root, getLayoutId());
        toolbarHelper.getToolbarLayout().setVisibility(View.GONE);
        toolbarHelper.getToolbar().setNavigationIcon(null);
        initToolbar(toolbarHelper);
        initViews();
        initListener();
        initData();
        return root;
    }

    protected abstract int getLayoutId();

    public abstract String getPageName();

    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    public void initToolbar(ToolbarHelper toolbarHelper) {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    /** After the views and listeners: the page asks for its data. */
    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /** Opens the screen that a route names (RouteConstants), with the bundle as its extras. */
    public void navigateTo(Context context, String route, Bundle bundle) {
        IntentUtil.startActivity(context, route, bundle);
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

    /** Shows the loading dialog over the screen. */
    public void showLoadingDialog(boolean cancelable) {
        LoadingDialogUtil.show(context, cancelable);
    }

    public void hideLoading() {
        LoadingDialogUtil.dismiss();
    }
}

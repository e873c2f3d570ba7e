package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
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
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * The campus fragments' base. onCreateView reads the arguments (parseArguments), lays the title
 * bar (shown once a title is set) over the fragment's layout (getLayoutId), then calls
 * initToolbar, initViews and initListener in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    protected View rootView;
    protected ToolbarHelper toolbarHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null && shouldRetainState(savedInstanceState)) {
            if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;
        parseArguments(getArguments());
        toolbarHelper = new ToolbarHelper(getActivity(), root, createContentView(root, false));
        toolbarHelper.getToolbarLayout().setVisibility(View.GONE);
        toolbarHelper.getToolbar().setNavigationIcon(null);
        initToolbar(toolbarHelper);
        initViews();
        initListener();
        return root;
    }

    /** The fragment's layout, which createContentView inflates unless a fragment makes its own view. */
    protected int getLayoutId() {
        return 0;
    }

    /** The fragment's content under the title bar: its layout (getLayoutId) by default. */
    protected View createContentView(ViewGroup container, boolean attachToRoot) {
        return LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, attachToRoot);
    }

    /** Whether the fragment keeps its view (and what it shows) when its view is made again. */
    public boolean shouldRetainState(Bundle savedInstanceState) {
        return false;
    }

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

    /** Opens a route's screen; this fragment hears its result in onActivityResult. */
    public void navigateForResult(Context context, String route, Bundle bundle, int requestCode) {
        startActivityForResult(IntentUtil.routeIntent(context, route, bundle), requestCode);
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
}

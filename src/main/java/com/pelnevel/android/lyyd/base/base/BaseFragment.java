package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The campus fragments' base. onCreateView reads the arguments (parseArguments), lays the title
 * bar (shown once a title is set) over the fragment's layout (getLayoutId), then calls
 * initToolbar, initViews, initListener and initData in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    private final Map<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();
    protected View rootView;
    protected ToolbarHelper toolbarHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /** Whether the page builds its views as it is created (rather than when first shown). */
    public boolean shouldInitOnCreate(Bundle savedInstanceState) {
        return true;
    }

    /** Called each time the page comes into the user's view (resumed, its pager page chosen, or shown again). */
    public void onVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) onVisible();
    }

    /** Asks for what taking or choosing pictures needs (BaseActivity.PICTURE_PERMISSIONS). */
    public void requestPermission(int requestCode, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : BaseActivity.PICTURE_PERMISSIONS) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted(requestCode, Arrays.asList(BaseActivity.PICTURE_PERMISSIONS));
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(BaseActivity.PICTURE_PERMISSIONS, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = permissionCallbacks.remove(requestCode);
        if (callback == null) return;
        if (grantResults.length == 0) {
            callback.onDenied(requestCode, Arrays.asList(permissions));
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode, Arrays.asList(permissions));
                return;
            }
        }
        callback.onGranted(requestCode, Arrays.asList(permissions));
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
        initData();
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

    /** After the views and listeners: the page asks for its data. */
    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewByIdTyped(int id) {
        return findView(id);
    }

    /** A pull-to-refresh page's reload hook. */
    public void onRefresh() {
    }

    public void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /** Opens the screen that a route names (RouteConstants), with the bundle as its extras. */
    public void navigateTo(Context context, String route, Bundle bundle) {
        IntentUtil.startActivity(context, route, bundle);
    }

    /** Opens the screen that a route names for a result, which comes back to this fragment's onActivityResult. */
    /** Opens a route's screen; this fragment hears its result in onActivityResult. */
    public void navigateForResult(Context context, String route, Bundle bundle, int requestCode) {
        startActivityForResult(IntentUtil.routeIntent(context, route, bundle), requestCode);
    }

    /** Asks for the camera (and pictures), as BaseActivity.requestCameraPermission does. */
    public void requestCameraPermission(PermissionCallback callback) {
        requestPermission(131, callback);
    }

    /** Whether the page hears the app's events (onEventBusMessage). */
    public boolean isEventBusEnabled(Bundle arguments) {
        return false;
    }

    /** An app event for a page that hears them. */
    public void onEventBusMessage(EventBusBean eventBusBean) {
    }

    /** The page loads its data again (after the user or the school changed). */
    public void onReload() {
    }

    /** The page's data has loaded. */
    public void onLoadFinish() {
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

    /** A pull-to-refresh page's reload hook: pages that reload override it (and call it first). */
    public void refresh() {
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The base of every screen. onCreate reads the intent (parseIntent: false closes the screen),
 * lays the title bar over the page's layout (getLayoutId), then calls initToolbar, initViews and
 * initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected ToolbarHelper toolbarHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, ChooserCallback> permissionCallbacks = new HashMap<>();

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

    /** The activity on top of the app's stack. */
    public Activity getCurrentActivity() {
        Stack<Activity> stack = BaselibarayApplication.getApplication().getActivityStack();
        return stack.isEmpty() ? this : stack.peek();
    }

    /** Opens the screen that a route names (RouteConstants), with the bundle as its extras. */
    public void navigateTo(Context context, String route, Bundle bundle) {
        IntentUtil.startActivity(context, route, bundle);
    }

    /** Opens a route's screen from an activity, which hears its result in onActivityResult. */
    public void navigateForResult(Activity activity, String route, Bundle bundle, int requestCode) {
        activity.startActivityForResult(IntentUtil.routeIntent(activity, route, bundle), requestCode);
    }

    public Context getContext() {
        return context;
    }

    /** Runs the task on the main thread after the delay, unless the screen has closed by then. */
    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(() -> {
            if (!isFinishing()) task.run();
        }, delayMillis);
    }

    /** Shows the loading dialog (LoadingDialogUtil.dismiss closes it). */
    public void showLoading() {
        LoadingDialogUtil.show(this, false);
    }

    /** An event that EventBusUtil handed to the open screens. */
    public void onEvent(EventBusBean event) {
    }

    /** Asks for reading and writing the storage, then tells the callback. */
    public void requestStoragePermission(ChooserCallback callback) {
        requestPermission(130, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Asks for a permission by its code (130 storage, 131 camera), then tells the callback. */
    public void requestPermission(int requestCode, ChooserCallback callback) {
        requestPermission(requestCode, callback, requestCode == 131 ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermission(int requestCode, ChooserCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooserCallback callback = permissionCallbacks.remove(requestCode);
        if (callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) callback.onGranted(requestCode, granted);
        else callback.onDenied(requestCode, denied);
    }
}

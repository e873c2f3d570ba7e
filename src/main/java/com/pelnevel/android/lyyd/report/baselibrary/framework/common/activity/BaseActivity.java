package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnevel.android.lyyd.base.font.FontSizeUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCodes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * The base of every screen. onCreate reads the intent (parseIntent: false closes the screen),
 * lays the title bar over the page's layout (getLayoutId), then calls initToolbar, initViews and
 * initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionHost {
    /** What taking or choosing pictures needs (request code 131). */
    public static final String[] PICTURE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int CAMERA_REQUEST = 0x2001;
    public Context context;
    protected ToolbarHelper toolbarHelper;
    protected Toolbar toolbar;
    private static final int CONTACTS_PERMISSION = 133;
    private static final int STORAGE_PERMISSION = 130;
    private static final int LOCATION_PERMISSION = 134;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<ChooserCallback> permissionCallbacks = new SparseArray<>();

    /** Every screen's text takes the font grade chosen in the settings (FontSizeUtil). */
    @Override
    protected void attachBaseContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = FontSizeUtil.getFontScale(FontSizeUtil.getFontGrade());
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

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
        toolbar = toolbarHelper.getToolbar();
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

    /** A message for the duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public void showToast(String message, int duration) {
        YBGToastUtil.show(context, message, duration);
    }

    /** A success message, centred, for the duration. */
    public void showSuccessToast(String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** An error message for the duration. */
    public void showErrorToast(String message, int duration) {
        YBGToastUtil.show(context, message, duration);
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

    /** A pull-to-refresh page's reload hook. */
    public void onRefresh() {
    }

    /** Shows the loading dialog over the page. */
    public void showProgress() {
        LoadingDialogUtil.show(context, true);
    }

    public void hideProgress() {
        LoadingDialogUtil.dismiss();
    }

    /** The permissions behind a request code: 131 camera and photos, else PermissionCodes. */
    private static String[] permissionsOf(int requestCode) {
        return requestCode == 131 ? PICTURE_PERMISSIONS : PermissionCodes.permissions(requestCode);
    }

    /** Whether the app holds every permission of the code. */
    public boolean hasPermission(int code) {
        for (String permission : permissionsOf(code)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Opens the screen that a route names for a result, with the bundle as its extras. */
    public void startActivityForResultByName(Context context, String route, Bundle bundle, int requestCode) {
        IntentUtil.startActivityForResult(this, route, bundle, requestCode);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Asks for the permissions of the request code, and tells the callback once all are granted. */
    @Override
    public void requestPermission(int requestCode, ChooserCallback callback) {
        requestPermissions(requestCode, permissionsOf(requestCode), callback);
    }

    @Override
    public void requestCameraPermission(ChooserCallback callback) {
        requestPermissions(CAMERA_REQUEST, new String[]{Manifest.permission.CAMERA}, callback);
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

    /** An event that EventBusUtil handed to the open screens; the screen's pages that hear events hear it too. */
    public void onEvent(EventBusBean event) {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.pelnevel.android.lyyd.base.base.BaseFragment
                    && ((com.pelnevel.android.lyyd.base.base.BaseFragment) fragment).isEventBusEnabled(fragment.getArguments())) {
                ((com.pelnevel.android.lyyd.base.base.BaseFragment) fragment).onEventBusMessage(event);
            }
        }
    }

    /** Asks for reading and writing the storage, then tells the callback. */
    public void requestStoragePermission(ChooserCallback callback) {
        requestPermissions(STORAGE_PERMISSION, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
    }

    /** Asks for the permission to locate the phone (GPS and network). */
    public void requestLocationPermission(ChooserCallback callback) {
        requestPermissions(LOCATION_PERMISSION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
    }

    /** Asks for the permission to read and write the phone's contacts. */
    public void requestContactsPermission(ChooserCallback callback) {
        requestPermissions(CONTACTS_PERMISSION, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, callback);
    }

    private void requestPermissions(int requestCode, String[] permissions, ChooserCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onResult(requestCode, Arrays.asList(permissions));
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooserCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback == null) return;
        if (grantResults.length == 0) {
            showToast("未获得所需权限");
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast("未获得所需权限");
                return;
            }
        }
        callback.onResult(requestCode, Arrays.asList(permissions));
    }

    /** Called when a page's request has ended, whatever its result: the loading dialog goes. */
    public void onLoadFinish() {
        hideProgress();
    }

    /** Asks the page's data again after a failure; pages that can retry override it. */
    public void onRetry() {
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /** Starts the intent for a result, the new screen sliding in. */
    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Colours the status bar (a page whose top is coloured, as the main screen's home tab). */
    public void setStatusBarColor2(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Asks for the device's location (fine and coarse), and tells the callback granted or denied. */
    public void requestPermission(final com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCallback callback) {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> missing = new ArrayList<>();
        for (String permission : location) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(LOCATION_PERMISSION, Arrays.asList(location));
            return;
        }
        permissionCallbacks.put(LOCATION_PERMISSION, new ChooserCallback() {
            @Override
            public void onResult(int requestCode, List<String> results) {
                callback.onGranted(requestCode, results);
            }
        });
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), LOCATION_PERMISSION);
    }
}

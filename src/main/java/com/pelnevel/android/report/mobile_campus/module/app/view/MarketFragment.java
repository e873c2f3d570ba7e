/*
 * Shows an app store web page inside a WebView after a single sign-on step. loadAppStore asks
 * AppStoreRequest for an app id, token and signature. On success, postSsoAuth POSTs them, with the
 * user's id and school id, to the sign-on URL, so the page opens already signed in. This runs at
 * setup, on pull-to-refresh and each time the fragment becomes visible. The WebChromeClient
 * handles location prompts and image uploads, keeping the page's callback in a field until
 * onActivityResult delivers the picked or captured file. The WebViewClient maps load errors onto
 * the MultiStateView, stops the refresh spinner and handles map and phone links itself.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.api.model.AppStoreRequest;
import com.pelnevel.android.report.mobile_campus.module.app.entity.SingleAppStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用商店
 */
public class MarketFragment extends BaseFragment {

    /**
     * Pending callback from the single-file openFileChooser path. It is set before request code 1
     * starts and cleared once onActivityResult has answered it.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser, answered for request code 2. Only one is kept: a
     * new request first answers the old one with null.
     */
    private ValueCallback<Uri[]> filesCallback;
    /**
     * Where the camera is told to write its photo. It is rewritten each time a chooser intent is
     * built, and read back in onActivityResult when an OK result arrives with no intent.
     */
    private String cameraImagePath = null;

    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;
    private WebView webView;

    /**
     * Created in initViews just before the first loadAppStore call, which depends on it being set.
     */
    private AppStoreRequest appStoreRequest;

    /**
     * 提交post请求，加载单点
     */
    private void postSsoAuth(String appId, String userId, String token, String signature, String xxdm) {
        // Builds a form body of key=value pairs joined by '&', with each value percent-encoded by
        // Uri.encode. For example, a token "a b" is sent as token=a%20b. HashMap fixes no key
        // order, so the pairs may come out in any order.
        String url = getResources().getString(R.string.sso_url) + "/appstores/open/appsso/auth";
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("userId", userId);
        params.put("token", token);
        params.put("signature", signature);
        params.put("xxdm", xxdm);
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            postData.append(param.getKey()).append("=").append(Uri.encode(param.getValue())).append("&");
        }
        // Each pair ends with '&', so the last character is dropped. The map always holds five
        // entries, so the builder is never empty here.
        postData.deleteCharAt(postData.length() - 1);
        // postUrl loads the URL as a POST with these bytes as the body, so the signed-in response
        // page appears in this WebView itself.
        webView.postUrl(url, postData.toString().getBytes());
    }

    public static MarketFragment newInstance() {
        MarketFragment frgment = new MarketFragment();
        //实例化传参进来的Bundle
        Bundle args = new Bundle();
        frgment.setArguments(args);
        return frgment;
    }


    //    获取应用商城数据：单点登录地址
    private void loadAppStore() {
        // onStart and onFinish bracket the request with a loading dialog. On success, the returned
        // app id, token and signature go straight into postSsoAuth, together with the logged-in
        // user's id and school id.
        appStoreRequest.withCallback(new EntityCallback<SingleAppStore>(SingleAppStore.class) {
            @Override
            public void onSuccess(String msgcode, String msg, String debugMsg, SingleAppStore response, Object o) {
                postSsoAuth(response.appid, UserInfoHolder.getUser().getUserId(), response.token, response.signature, UserInfoHolder.getUser().getSchoolId()
                );
            }

            @Override
            public void onStart(Object o) {
                LoadingDialogUtil.show(activity, true);
            }

            @Override
            public void onFinish(Object o) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String msgcode, String msg, String debugMsg, Object o) {
                // On failure no page load follows, so onPageFinished will not stop the spinner and
                // it is stopped here.
                refreshLayout.setRefreshing(false);
                showToast(msg);
                // Only msgcode -3010 leads to the network error page; any other failure code shows
                // the generic error state.
                if (msgcode.equals(String.valueOf(-3010))) {
                    showPage(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorState(stateView);
                }
            }
        }).loadSingleAppStore(UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getSchoolId());
    }

    /**
     * 注册事件
     */
    @Override
    public void initListener() {
        // Pulling to refresh reruns the whole sign-on load. The spinner is cleared in
        // onPageFinished, or when the app store request fails.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAppStore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_market;
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.apppage_light_app_state);
        webView = (WebView) findView(R.id.common_rl_wv);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        // JavaScript and DOM storage are on for the store page and file access is off. Below, the
        // geolocation database is kept in the app's private files directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setGeolocationDatabasePath(activity.getFilesDir().getPath());
        FileNameUtil.setupWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            // Each shorter openFileChooser overload passes null for the missing argument and ends
            // in the three-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                openFileChooser(uploadMsg, null);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                openFileChooser(uploadMsg, acceptType, null);

            }

            // acceptType and capture are ignored: the picker offered is always images plus the
            // camera. A null callback returns early, before it can replace fileCallback. The pick
            // comes back as request code 1.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                if (uploadFile == null) {
                    return;
                }
                fileCallback = uploadFile;

                Intent i = createDefaultIntent();
                activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                Log.i("666666", "onGeolocationPermissionsHidePrompt");

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(activity)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, true);//注意个函数，第二个参数就是是否同意定位权限，第三个参数是否希望内核记住
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                Log.i("666666", "onGeolocationPermissionsShowPrompt");
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileParams) {
                // A request still open is answered with null first, so its callback is not
                // silently replaced and left unanswered.
                if (MarketFragment.this.filesCallback != null) {
                    MarketFragment.this.filesCallback.onReceiveValue(null);
                }
                MarketFragment.this.filesCallback = filePath;
                // Permission request 131 runs first, and the chooser only starts once it is
                // granted.
                requestPermission(131, new PermissionCallback() {
                    @Override
                    public void onGranted(int i, List<String> list) {
                        Intent intent = createDefaultIntent();
                        Intent chooser = Intent.createChooser(intent, "File Chooser");
                        activity.startActivityForResult(chooser, 2);
                    }

                    @Override
                    public void onDenied(int i, List<String> list) {
                        // A denial answers with an empty array, so the page gets a finished pick
                        // with no files rather than a callback that is never called.
                        if (MarketFragment.this.filesCallback != null) {
                            MarketFragment.this.filesCallback.onReceiveValue(new Uri[]{});
                        }
                        MarketFragment.this.filesCallback = null;
                    }
                });
                return true;
            }

            // This is the only caller of createFileChooserIntent and passes false, so multiple
            // selection is never requested by this code.
            private Intent createDefaultIntent() {
                Intent intent = createFileChooserIntent(false);

                return intent;
            }

            private Intent createFileChooserIntent(boolean allowMultiple) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                Intent chooser = createChooserIntent(createCameraIntent());
                chooser.putExtra(Intent.EXTRA_INTENT, i);

                if (allowMultiple) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }
                return chooser;
            }

            // EXTRA_INITIAL_INTENTS places the given intents at the front of the chooser's list,
            // ahead of the EXTRA_INTENT target; here that is only the camera.
            private Intent createChooserIntent(Intent... intents) {
                Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                return chooser;
            }

            // Creates DCIM/browser-photo on shared storage if needed and names the photo after the
            // current time in milliseconds, e.g. .../DCIM/browser-photo/<millis>.jpg. The path is
            // stored in cameraImagePath as a side effect, so onActivityResult can find the photo
            // by path.
            private Intent createCameraIntent() {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create the directory
                File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                System.out.println("externalDataDir:" + externalDataDir);
                File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
                cameraDataDir.mkdirs();

                // Create unique file path
                cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                System.out.println("mcamerafilepath:" + cameraImagePath);
                // The camera is given a content URI for the target file, built by FileOpenUtil, as
                // its output location.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpenUtil.getContentUri(activity, new File(cameraImagePath)));
                return captureIntent;
            }
        });

        webView.setWebViewClient(new YBGWebViewClient(activity) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Load errors decide which MultiStateView page replaces the web content. A bad URL
                // or unsupported scheme shows the empty state, a timeout shows the network error
                // page, and every other code, listed or not, shows the generic error state.
                switch (errorCode) {
                    case WebViewClient.ERROR_AUTHENTICATION:
                        //服务器需验证用户信息
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_BAD_URL:
                        //url格式错误
                        showEmpty(stateView);
                        break;
                    case WebViewClient.ERROR_CONNECT:
                        //无法连接至服务器
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                        //尝试进行 SSL 握手失败
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_FILE:
                        //一般性文件错误
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_FILE_NOT_FOUND:
                        //请求文件找不到
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        //无法找到主机
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_IO:
                        //安全服务器与手机进行通信时一般性输入/输出错误。
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                        //用户验证失败
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_REDIRECT_LOOP:
                        //重定向太多的服务器
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_TIMEOUT:
                        //请求超时
                        showPage(stateView, Page.NETWORK_ERROR);
                        break;
                    case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                        //服务器尝试连接太多
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_UNKNOWN:
                        //一般性错误
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_UNSAFE_RESOURCE:
                        //不安全的资源
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                        //不支持的认证机制
                        showErrorState(stateView);
                        break;
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                        //不支持的URI 方案
                        showEmpty(stateView);
                        break;
                    default:
                        showErrorState(stateView);
                        break;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner when any page finishes loading, including the
                // page returned by the sign-on POST.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links containing this host are loaded in this same WebView and reported as
                // handled. tel: links open the dialer, and all other links go to the parent
                // client.
                if (url.contains("m.amap.com")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("tel:")) {
                    LogUtil.d(LightActivity.class, url);
                    url = url.substring(url.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", url, null));
                    LogUtil.d(LightActivity.class, url);
                    MarketFragment.this.startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }


        });

        // The request object must exist before the first load, which starts as soon as the views
        // and clients are set up.
        appStoreRequest = new AppStoreRequest();
        loadAppStore();
    }


    /**
     * 能后退时网页后退
     */
    public void goBackIfPossible() {
        // webView is null until initViews runs, so the null check lets callers use this at any
        // point.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public boolean shouldInitOnCreate(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Becoming visible reruns the app store request and, on success, the sign-on POST, so the
        // store page is reloaded each time.
        loadAppStore();
    }

    /**
     * web选图
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Both choosers were started through activity.startActivityForResult, so these results
        // reach this method only if the host activity passes them on. Request 1 answers the
        // single-file callback with one Uri or null, and returns early if nothing is pending.
        if (requestCode == 1) {
            if (null == fileCallback) return;
            // A picked file comes back as the result intent's data. A cancel or a missing intent
            // gives null; for example, backing out of the chooser yields RESULT_CANCELED, so the
            // page receives null and no file.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // An OK result with no intent is taken as a camera shot. The photo at cameraImagePath
            // is used if that file exists, and the media scanner is told about it so it shows up
            // in the gallery.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            fileCallback.onReceiveValue(result);
            // The callback is cleared once answered, so a later result with the same code finds
            // nothing pending and returns early.
            fileCallback = null;
        }

        // The same steps serve the onShowFileChooser callback, which takes an array: one Uri, or
        // an empty array when nothing was chosen or the camera file is missing.
        if (requestCode == 2) {
            if (filesCallback == null) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            if (result != null) {
                Uri[] results = {result};
                filesCallback.onReceiveValue(results);
            } else {
                Uri[] results = {};
                filesCallback.onReceiveValue(results);
            }
            filesCallback = null;
        }
    }
}

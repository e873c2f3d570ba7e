/*
 * Handles text from a scanner, read from the "result" extra; initViews relies on parseIntent
 * having stored it first. initViews chooses a branch by substring. Text naming the WeChat, QQ or
 * Taobao login hosts launches the matching installed app and closes this page. Any other non-empty
 * text shows the current user's account and a submit button. Submitting sends the text through
 * ScanLoginPresenter with a callback that shows a loading dialog, toasts errors and finishes on
 * success. Installation is checked by listing every installed package, and the presenter is
 * released in onDestroy.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.ScanLoginPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScanLoginActivity extends BaseActivityEx {
    /**
     * Null when the extra is absent, which TextUtils.isEmpty in initViews treats the same as an
     * empty string.
     */
    private String scanResult;
    private MultiStateView stateView;
    private TextView submitButton;
    private ScanLoginPresenter loginPresenter;
    private TextView accountText;
    private View contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_scan_login;
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScanLogin();
            }
        });
    }

    private void submitScanLogin() {
        // setCallback returns the presenter, so the callback is attached on every tap just before
        // scanLogin sends the stored text.
        loginPresenter.setCallback(new NetCallback<String>(String.class) {
            @Override
            public void onFinish(Object dialogHelper) {
                // Closes the loading dialog that onStart opened.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object dialogHelper) {
                super.onStart(dialogHelper);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String callbackIdentify, String errorMsg, String fullRequestUrl, Object dialogHelper) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String callbackIdentify, String successMsg, String fullRequestUrl, String data, Object dialogHelper) {
                // Success only closes the page; the returned data is not read.
                finish();
            }
        }).scanLogin(scanResult);
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        submitButton = findView(R.id.tvSubmit);
        accountText = findView(R.id.tv_account);
        contentLayout = findView(R.id.ll_content);
        loginPresenter = new ScanLoginPresenter();
        // Both the button and the content start hidden, and only the last branch reveals them, so
        // third-party or failed scans never offer a submit.
        submitButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(scanResult)) {
            // Hosts are tested in this order with contains, so text matching more than one goes to
            // the first match.
            if (scanResult.contains("login.weixin.qq.com")) {
                if (isAppInstalled(context, "com.tencent.mm")) {
                    // 启动其他应用
                    try {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        // If launching throws, the trace is printed, a message is shown and the
                        // page stays open with its content hidden.
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("启动微信失败");
                    }
                } else {
                    showToast("你暂未安装微信哦");
                }
            } else if (scanResult.contains("txz.qq.com")) {
                if (isAppInstalled(context, "com.tencent.mobileqq")) {
                    // 启动其他应用
                    try {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        // Unlike the WeChat branch, a launch failure here only prints the trace
                        // and shows no message; the Taobao branch does the same.
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("你暂未安装QQ哦");
                }
            } else if (scanResult.contains("m.tb.cn")) {
                if (isAppInstalled(context, "com.taobao.taobao")) {
                    // 启动其他应用
                    try {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("你暂未安装淘宝哦");
                }
            } else {
                // Any other non-empty text is offered for scan login. getUser's result is
                // dereferenced without a check, so a signed-in user is required.
                contentLayout.setVisibility(View.VISIBLE);
                UserEntity userInfo = UserInfoHolder.getUser();
                // Name and id are joined by two spaces, for example "name  id".
                accountText.setText(userInfo.getUserName() + "  " + userInfo.getUserId());
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            showToast("扫描出错");
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if initViews never ran; the presenter is released before the base teardown.
        if (loginPresenter != null) {
            loginPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Stored here for initViews to branch on.
        scanResult = intent.getStringExtra("result");
        return true;
    }

    /**
     * 获取手机中已安装的application
     *
     * @param context
     * @return List<String>
     */
    public List<String> getInstalledPackageNames(Context context) {
        // Flag 0 asks for basic package info, which is enough to read packageName.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> myPackages = new ArrayList<>();

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packagename = packageInfoList.get(i).packageName;
                myPackages.add(packagename);
            }
        }
        return myPackages;
    }


    /**
     * 判断手机中是否安装了某个app
     *
     * @param context
     * @param packageName
     * @return
     */
    public boolean isAppInstalled(Context context, String packageName) {
        List<String> list = getInstalledPackageNames(context);
        // The full package list is rebuilt on each call, so every check scans all installed
        // packages.
        if (list.contains(packageName)) {
            return true;
        }
        return false;
    }
}

/*
 * Account and password sign-in screen. initViews prefills the account with the last signed-in id
 * and initListener wires the login and privacy buttons. login checks both fields, posts them to
 * user/login and, on success, hands the user to SsoLoginManager.onLoggedIn, which saves the
 * session and replaces every screen with the main one; a failure shows the server's message. A
 * loading dialog is shown in onStart and dismissed in onFinish.
 */
package com.pelnevel.android.report.mobile_campus.module.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.core.data.cache.config.school.LoginUserStore;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.develop.ChooseEnvironmentActivity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.launch.view.PrivacyPolicyActivity;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.SsoLoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with account and password (RouteConstants.LOGIN).
 */
public class LoginActivity extends BaseActivityEx {
    /**
     * Read on each tap of the login button.
     */
    private EditText accountView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_login;
    }

    @Override
    public String getPageName() {
        return "登录";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // A long press on the title is the developer's way to the server environments.
        toolbarHelper.setTitle("登录").setOnLongClickListener(v -> {
            startActivity(new Intent(this, ChooseEnvironmentActivity.class));
            return true;
        });
    }

    @Override
    public void initViews() {
        accountView = findView(R.id.et_account);
        passwordView = findView(R.id.et_password);
        // Prefilled with the id stored by SsoLoginManager.onLoggedIn at the last successful
        // sign-in.
        accountView.setText(LoginUserStore.get());
    }

    @Override
    public void initListener() {
        // Every tap sends a new request; the loading dialog shown in onStart covers the screen
        // while one runs.
        findView(R.id.btn_login).setOnClickListener(v -> login());
        // Opens the privacy policy screen directly, without a route.
        findView(R.id.tv_privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class)));
    }

    private void login() {
        // Only the account is trimmed; example: "  abc " becomes "abc", while spaces in a password
        // are kept as typed.
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // If either field is empty, the user gets a toast and no request is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("password", password);
        // A fresh BaseNetService is made for each attempt; the anonymous callback keeps this
        // activity reachable until the request ends.
        new BaseNetService().executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/login",
                JsonUtils.toJson(params)), new NetCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onStart(Object tag) {
                // The loading dialog is shown as the request starts.
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onSuccess(String code, String msg, String data, UserEntity user, Object tag) {
                // LoginActivity.this is needed because inside the callback this refers to the
                // callback, not the activity.
                SsoLoginManager.onLoggedIn(LoginActivity.this, user);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // The server's message is shown as it arrives; the fields keep their text for
                // another try.
                showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                // The dialog is dismissed here rather than in onSuccess or onFailure, so a single
                // call closes it.
                LoadingDialogUtil.dismiss();
            }
        });
    }
}

/*
 * Trades the intent's "ticket" extra for a UserEntity at the ssoLogin endpoint and, on success,
 * runs onLoggedIn. onLoggedIn stores the user, records the user id that the login screen prefills,
 * starts the app's login-time setup, opens the after-login route and finishes every open activity.
 * LoginActivity ends through the same onLoggedIn, so both ways of signing in leave the app in the
 * same state. Failures reach the SsoLoginCallback with an integer code.
 */
package com.pelnevel.android.report.mobile_campus.module.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.core.data.cache.config.school.LoginUserStore;
import com.pelnevel.android.lyyd.report.baseapp.sso.data.net.callback.SsoLoginCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Collections;

/**
 * Single sign-on: the intent's "ticket" extra is exchanged at the server for the user's session.
 */
public class SsoLoginManager extends BaseNetService {

    public void login(Activity activity, Intent intent, SsoLoginCallback callback) {
        String ticket = intent.getStringExtra("ticket");
        // A missing or empty ticket fails at once with -1 and sends no request.
        if (TextUtils.isEmpty(ticket)) {
            callback.onFailure(-1, "缺少登录凭证");
            return;
        }
        // The callback is built with UserEntity.class so the answer's data is parsed into the user
        // passed to onSuccess.
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/ssoLogin",
                JsonUtils.toJson(Collections.singletonMap("ticket", ticket))), new NetCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, UserEntity user, Object tag) {
                onLoggedIn(activity, user);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                int ssoCode;
                // Server codes arrive as strings; example: "401" gives 401, while "E01" or null
                // gives -1.
                try {
                    ssoCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    ssoCode = -1;
                }
                callback.onFailure(ssoCode, msg);
            }
        });
    }

    /** Starts the signed-in user's session and opens the app's main screen in place of every other. */
    public static void onLoggedIn(Activity activity, UserEntity user) {
        // The user is stored before the login-time setup and the main screen, which run after it.
        UserInfoHolder.saveUser(user);
        LoginUserStore.save(user.getUserId());
        ((BaseApplication) BaselibarayApplication.getApplication()).initAtLogin();
        // The main route is started before the existing screens are finished, so back cannot
        // return to the login screen.
        IntentUtil.startActivity(activity, RouteConstants.AFTER_LOGIN, null);
        BaselibarayApplication.getApplication().finishAllActivities();
    }
}

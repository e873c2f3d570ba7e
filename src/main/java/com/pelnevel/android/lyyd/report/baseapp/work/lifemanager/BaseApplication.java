/*
 * Sets up and tears down a signed-in session. initAtLogin fires two independent requests whose
 * results land in shared holders. logout clears the kept user, closes every screen and can open
 * the login page.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.cache.GlobalInfoCache;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.loader.GlobalInfoLoader;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.report.mobile_campus.module.common.request.PhoneStatusLoader;

/**
 * The app's application: it starts a signed-in user's session and ends it.
 */
public class BaseApplication extends BaselibarayApplication {

    /**
     * After a sign-in: loads the signed-in user's global switches into GlobalInfoCache, and the
     * user's phone binding into GlobalParamInfo.
     */
    public void initAtLogin() {
        // Only success is handled here: the switches are cached for the signed-in user, and no
        // order holds between this request and the phone-status request below.
        new GlobalInfoLoader().withCallback(new NetCallback<SystemSwitch>(SystemSwitch.class) {
            @Override
            public void onSuccess(String code, String msg, String data, SystemSwitch result, Object tag) {
                GlobalInfoCache.saveSystemSwitch(result);
            }
        }).load();
        // Reads the user id and type from the kept user, so saveUser must run before initAtLogin;
        // with no user kept, both values are null.
        new PhoneStatusLoader().setCallback(new NetCallback<PhoneStatus>(PhoneStatus.class) {
            @Override
            public void onSuccess(String code, String msg, String data, PhoneStatus result, Object tag) {
                GlobalParamInfo.getInstance().setPhoneStatus(result);
            }
        }).getPhoneStatus(UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getUserType());
    }

    /** Ends the session: forgets the user, closes every screen and, with toLogin, opens the login. */
    public void logout(Context context, String msg, boolean toLogin) {
        // Saving null stores an empty user, so isLogin and the other session checks turn false at
        // once.
        UserInfoHolder.saveUser(null);
        // The toast gets the application rather than a screen, so its context stays valid once
        // every activity is finished.
        if (!TextUtils.isEmpty(msg)) ToastUtil.show(this, msg);
        finishAllActivities();
        // The login page opens only after the other screens close, through the caller's context.
        if (toLogin) IntentUtil.startActivity(context, RouteConstants.LOGIN, null);
    }
}

/*
 * Starts a single sign-on login as soon as the launching intent is parsed, handing that intent and
 * a callback to SsoLoginManager. Only failure is handled here: a dialog shows the error message,
 * and confirming it logs the user out through the application object. The dialog is kept in a
 * field so onDestroy can dismiss it if it is still on screen, so a visible dialog does not outlive
 * the activity.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.sso.data.net.callback.SsoLoginCallback;
import com.pelnevel.android.lyyd.report.baseapp.sso.view.widget.dialog.SsoErrorDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.SsoLoginManager;

/**
 * 单点登陆
 */
public class MobileCampusSSOActivity extends BaseActivityEx {
    /**
     * Null until an SSO failure arrives; each failure replaces it with a new dialog.
     */
    private SsoErrorDialog ssoDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_campus_sso;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Login is started from intent parsing, and the method returns true whatever the login
        // later reports, since the outcome arrives through the callback.
        requestSsoLogin(intent);
        return true;
    }

    private void requestSsoLogin(Intent intent) {
        SsoLoginManager manager = new SsoLoginManager();
        manager.login(this, intent, new SsoLoginCallback() {
            @Override
            public void onFailure(int ssoCode, String errorMsg) {
                // The cast assumes the application object is a BaseApplication; the logout targets
                // the activity that is current when the user confirms.
                ssoDialog = new SsoErrorDialog(context, errorMsg, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((BaseApplication) BaselibarayApplication.getApplication())
                                .logout(getCurrentActivity(), "", true);
                    }
                });
                // Not cancelable, so confirming, and with it the logout, is the only way to close
                // the dialog.
                ssoDialog.setCancelable(false);
                ssoDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null means no failure was ever reported; the isShowing check skips a dialog that was
        // already closed.
        if (ssoDialog != null && ssoDialog.isShowing()) {
            ssoDialog.dismiss();
        }
    }
}

package com.pelnevel.android.lyyd.report.baseapp.sso.data.net.callback;

/**
 * What a single sign-on reports when it fails.
 */
public interface SsoLoginCallback {
    void onFailure(int ssoCode, String errorMsg);
}

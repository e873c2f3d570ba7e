package com.pelnevel.android.report.mobile_campus.module.socket;

import com.pelnevel.android.lyyd.report.baseapp.core.security.crypto.CryptoUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;

/** Encrypts what the app hands to the school's pages in their addresses: CryptoUtil under the signed-in user's token. */
public class CryptoHelper {
    private static final CryptoHelper INSTANCE = new CryptoHelper();

    public static CryptoHelper instance() {
        return INSTANCE;
    }

    public String encrypt(String text) throws Exception {
        return CryptoUtil.encrypt(text, UserInfoHolder.getToken("", false));
    }
}

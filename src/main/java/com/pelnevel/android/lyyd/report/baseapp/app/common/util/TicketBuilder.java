package com.pelnevel.android.lyyd.report.baseapp.app.common.util;

import com.pelnevel.android.lyyd.report.baseapp.core.security.crypto.CryptoUtil;

/** A portal's sign-on ticket: the Access-Token encrypted under the user's token (CryptoUtil). */
public class TicketBuilder {

    public static String build(String accessToken, String token) throws Exception {
        return CryptoUtil.encrypt(accessToken, token);
    }
}

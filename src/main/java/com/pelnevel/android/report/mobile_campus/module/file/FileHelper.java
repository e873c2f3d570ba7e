package com.pelnevel.android.report.mobile_campus.module.file;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

/** Goes on once an app's sign-on ticket has come: with a ticket the app may open, without one it says so. */
public class FileHelper {
    public interface SuccessCallback {
        void onSuccess();
    }

    public void handleLogin(Context context, String ticket, SuccessCallback callback) {
        if (TextUtils.isEmpty(ticket)) {
            ToastUtil.show(context, "应用登录失败，请稍后重试");
            return;
        }
        callback.onSuccess();
    }
}

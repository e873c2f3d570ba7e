/*
 * Shows why a sign-on failed under the title 登录失败, with one 确定 button that calls the listener.
 */
package com.pelnevel.android.lyyd.report.baseapp.sso.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;

/**
 * Tells why a single sign-on failed; its one button confirms.
 */
public class SsoErrorDialog extends AlertDialog {

    public SsoErrorDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        setTitle("登录失败");
        setMessage(message);
        // AlertDialog closes itself after the click, so the listener need not dismiss it.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onConfirm());
    }
}

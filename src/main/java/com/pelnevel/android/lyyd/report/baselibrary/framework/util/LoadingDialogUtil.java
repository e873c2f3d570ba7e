package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request is on its way.
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}

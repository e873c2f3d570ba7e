package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.ProgressDialog;
import android.content.Context;

/** A page's loading indicator: a progress dialog that dismiss closes. */
public class LoaderWidget {
    private final ProgressDialog dialog;

    public LoaderWidget(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;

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

    /** Hides the soft keyboard that the view has opened. */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(Context context) {
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Opens the soft keyboard for the field. */
    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

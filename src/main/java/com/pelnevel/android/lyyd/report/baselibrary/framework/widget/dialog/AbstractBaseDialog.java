package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The base of the app's own dialogs. A dialog with its own view makes it in onCreateView, which
 * runs while the dialog is built.
 */
public abstract class AbstractBaseDialog extends AlertDialog {

    protected AbstractBaseDialog(Context context) {
        super(context);
        View content = onCreateView();
        if (content != null) setView(content);
    }

    /** The dialog's own view, or null for none. */
    protected View onCreateView() {
        return null;
    }

    /** Lays the dialog along the bottom of the screen, full width, above the navigation bar. */
    protected void fitNavigationBar() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The dialog's opacity: the smaller, the lighter it shows over the screen. */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /** The style of the dialog's window animations (its entry and exit). */
    protected void setWindowAnimation(int style) {
        getWindow().setWindowAnimations(style);
    }
}

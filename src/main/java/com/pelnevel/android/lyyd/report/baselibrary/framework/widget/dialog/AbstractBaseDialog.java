package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The base of the app's own dialogs. */
public abstract class AbstractBaseDialog extends AlertDialog {

    protected AbstractBaseDialog(Context context) {
        super(context);
    }
}

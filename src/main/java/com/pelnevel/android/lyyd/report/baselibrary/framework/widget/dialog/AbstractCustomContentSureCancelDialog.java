package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;

/**
 * The sure/cancel buttons of a dialog with its own content: the subclass says what sure does;
 * cancel only closes the dialog.
 */
public abstract class AbstractCustomContentSureCancelDialog implements ConfirmDialogListener {
    protected final Context context;

    public AbstractCustomContentSureCancelDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
    }
}

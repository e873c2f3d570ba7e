package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

/**
 * What a dialog's confirm and cancel buttons do.
 */
public interface ConfirmDialogListener extends ConfirmListener {
    void onCancel();
}

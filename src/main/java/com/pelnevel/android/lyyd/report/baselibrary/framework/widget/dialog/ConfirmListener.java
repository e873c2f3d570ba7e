package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

/**
 * What a dialog's confirm button does.
 */
public interface ConfirmListener {
    void onConfirm();
}

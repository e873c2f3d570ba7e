package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to confirm a message: 取消 closes, 确定 closes and tells the listener.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onConfirm())
                .create();
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Wraps an AlertDialog with 确定 and 取消 buttons; a subclass supplies onConfirm, and the message is
 * set with setTipsContent before show.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A tip with 取消 and 确定: 确定 runs onConfirm, 取消 closes it. */
public abstract class TipsDialog {
    private final AlertDialog dialog;

    public TipsDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setPositiveButton("确定", (d, which) -> onConfirm())
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .create();
    }

    /**
     * Runs when 确定 is tapped; nothing else in this class calls it.
     */
    public abstract void onConfirm();

    public void setTipsContent(String text) {
        dialog.setMessage(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

package com.pelnevel.android.lyyd.base.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;

/** A question with 取消 and 确定; 确定 closes it and tells the listener. */
public class CallConfirmDialog extends AlertDialog {

    public CallConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            dismiss();
            listener.onConfirm();
        });
    }

    public void setMessage(String message) {
        super.setMessage(message);
    }
}

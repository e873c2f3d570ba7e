package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with 取消 and 确定; 确定 runs the listener.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, final ConfirmListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onConfirm();
            }
        });
    }
}

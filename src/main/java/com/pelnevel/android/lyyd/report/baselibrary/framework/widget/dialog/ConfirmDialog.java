package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A question with 取消 and 确定; 确定 runs the listener.
 */
public class ConfirmDialog extends AlertDialog {

    /** Told when 确定 (or the confirm text) is tapped, with the dialog. */
    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    /** A titled question; empty button texts read 取消 and 确定. */
    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText, final OnConfirmListener listener) {
        super(context);
        if (!TextUtils.isEmpty(title)) setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (dialog, which) -> {
            if (listener != null) listener.onConfirm(ConfirmDialog.this);
        });
    }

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

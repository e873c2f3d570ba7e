/*
 * An AlertDialog that asks a question: cancel closes it, and confirm hands the dialog to the
 * listener, which decides what follows.
 */
package com.pelnevel.android.lyyd.report.baseapp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/** A question with a cancel and a confirm button; confirm tells the listener. */
public class ConfirmDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog confirmDialog);
    }

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText, OnConfirmListener listener) {
        super(context);
        // An empty title is skipped, so the dialog shows no title line.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> dismiss());
        // The listener receives this dialog itself, and AlertDialog closes after the click either
        // way.
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> listener.onConfirm(this));
    }
}

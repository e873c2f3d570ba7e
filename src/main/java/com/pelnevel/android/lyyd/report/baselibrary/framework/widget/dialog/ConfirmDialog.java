/*
 * Its two constructors take two kinds of callback: the titled one stores an OnConfirmListener that
 * receives the dialog, the short one a ConfirmListener whose onCancel also runs on 取消 when it is a
 * ConfirmDialogListener. Button texts can be replaced later, and the replacement handlers keep
 * calling the stored callback. Button styles and background are only stored by their setters and
 * applied in show, once the buttons exist.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * A question with 取消 and 确定; 确定 runs the listener.
 */
public class ConfirmDialog extends AlertDialog {
    /**
     * Null for a dialog made by the titled constructor; setConfirmText then falls back to
     * onConfirmListener.
     */
    private final ConfirmListener listener;
    private OnConfirmListener onConfirmListener;
    private int cancelStyle;
    private int confirmStyle;
    private int cancelBackground;

    /** Told when 确定 (or the confirm text) is tapped, with the dialog. */
    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    /** A titled question; empty button texts read 取消 and 确定. */
    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText, final OnConfirmListener listener) {
        super(context);
        // Kept null so 取消 never calls onCancel and setConfirmText uses onConfirmListener.
        this.listener = null;
        this.onConfirmListener = listener;
        if (!TextUtils.isEmpty(title)) setTitle(title);
        setMessage(message);
        // No click handler: tapping 取消 only closes the dialog.
        setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (dialog, which) -> {
            // Uses the constructor's parameter, the same object stored in onConfirmListener.
            if (listener != null) listener.onConfirm(ConfirmDialog.this);
        });
    }

    public ConfirmDialog(Context context, String message, final ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setMessage(message);
        setButton(BUTTON_NEGATIVE, "取消", cancelClick());
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onConfirm();
            }
        });
    }

    /** 取消 tells a ConfirmDialogListener's onCancel. */
    private DialogInterface.OnClickListener cancelClick() {
        return (dialog, which) -> {
            // False for a plain ConfirmListener or null, and then 取消 only closes the dialog.
            if (listener instanceof ConfirmDialogListener) ((ConfirmDialogListener) listener).onCancel();
        };
    }

    public void setCancelText(String text) {
        // The text and click handler are set together, so the new 取消 keeps calling onCancel.
        setButton(BUTTON_NEGATIVE, text, cancelClick());
    }

    public void setConfirmText(String text) {
        // Prefers the ConfirmListener; a titled dialog reaches its OnConfirmListener here.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> {
            if (listener != null) listener.onConfirm();
            else if (onConfirmListener != null) onConfirmListener.onConfirm(ConfirmDialog.this);
        });
    }

    public void hideTitle() {
        setTitle(null);
    }

    /** The 取消 button's text appearance (a style resource). */
    public void setCancelTextStyle(int styleRes) {
        cancelStyle = styleRes;
    }

    public void setConfirmTextStyle(int styleRes) {
        confirmStyle = styleRes;
    }

    /** The 取消 button's background colour (a colour resource). */
    public void setCancelBackground(int colorRes) {
        cancelBackground = colorRes;
    }

    /** A view shown above the buttons in place of the message. */
    public void setCustomView(View view) {
        // Clears the message so only the view shows above the buttons.
        setMessage(null);
        setView(view);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, because the buttons exist only once the dialog is created; 0
        // means no style was set.
        if (cancelStyle != 0) getButton(BUTTON_NEGATIVE).setTextAppearance(cancelStyle);
        if (confirmStyle != 0) getButton(BUTTON_POSITIVE).setTextAppearance(confirmStyle);
        // The colour resource is resolved to a colour value before it is set.
        if (cancelBackground != 0) getButton(BUTTON_NEGATIVE).setBackgroundColor(getContext().getResources().getColor(cancelBackground));
    }
}

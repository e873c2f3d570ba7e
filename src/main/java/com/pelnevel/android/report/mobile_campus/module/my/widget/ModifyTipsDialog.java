/*
 * Explains how passwords are changed here, in a dialog titled 修改密码. Each setter only stores its
 * value, and show() applies them all. It sets up the confirm button, which runs the listener and
 * then closes, and adds 取消 unless single-button mode is on. After the dialog is showing, it
 * colours the confirm button. The setters therefore have to be called before show() to take
 * effect.
 */
package com.pelnevel.android.report.mobile_campus.module.my.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pelnevel.android.report.mobile_campus.R;

/** Tells how the school changes passwords; one button (确定) or two, in the theme colour. */
public class ModifyTipsDialog extends AlertDialog {
    private boolean singleButton;
    /**
     * Used as the confirm label unless setConfirmText replaces it.
     */
    private String confirmText = "确定";
    private View.OnClickListener confirmListener;
    /**
     * A colour resource id. 0, the default, leaves the button's colour unchanged.
     */
    private int themeColorRes;

    public ModifyTipsDialog(Context context) {
        super(context);
        setTitle("修改密码");
        setMessage(context.getString(R.string.mobile_campus_modify_password_tips));
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setThemeColor(int colorRes) {
        this.themeColorRes = colorRes;
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            // The listener receives the confirm button as its view. The dialog closes whether or
            // not a listener was set.
            if (confirmListener != null) confirmListener.onClick(getButton(BUTTON_POSITIVE));
            dismiss();
        });
        // In single-button mode only the confirm button is added.
        if (!singleButton) setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        super.show();
        // The colour is applied after super.show() because the dialog's buttons are created when
        // it is first shown, and before that getButton can return null.
        Button confirm = getButton(BUTTON_POSITIVE);
        if (confirm != null && themeColorRes != 0) confirm.setTextColor(getContext().getResources().getColor(themeColorRes));
    }
}

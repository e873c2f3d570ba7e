/*
 * Builds a one-line text prompt with cancel and confirm buttons, prefilled with the current remark
 * when there is one.
 */
package com.pelnevel.android.lyyd.social.friendship.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.social.R;

/** Asks for a remark name, starting with the current one. */
public class RemarkDialog extends AbstractBaseDialog {

    public RemarkDialog(Context context, String remark, final RemarkCallback callback) {
        super(context);
        final EditText field = new EditText(context);
        field.setId(R.id.remark_dialog_text);
        field.setHint("请输入备注名");
        field.setSingleLine();
        if (remark != null) field.setText(remark);
        setTitle("设置备注");
        setView(field);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        // Both buttons get null listeners here. The confirm button is wired only in the show
        // listener, where getButton can return it.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        // Confirming passes the trimmed text, for example "  Tom " becomes "Tom", along with the
        // dialog itself, so closing is left to the callback.
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setOnClickListener(
                v -> callback.onConfirm(field.getText().toString().trim(), RemarkDialog.this)));
    }
}

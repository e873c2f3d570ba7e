package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.R;

/**
 * Asks for a nickname: 确定 hands the typed text to the listener and leaves the dialog open
 * (the listener closes it once the text is taken); 取消 closes it.
 */
public class InputDialog extends AbstractBaseDialog {

    public interface InputListener {
        void onInput(InputDialog dialog, String text);
    }

    public InputDialog(Context context, final InputListener listener) {
        super(context);
        final EditText field = new EditText(context);
        field.setId(R.id.input_dialog_text);
        field.setHint("请输入昵称");
        field.setSingleLine();
        setTitle("设置昵称");
        setView(field);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setOnClickListener(
                v -> listener.onInput(InputDialog.this, field.getText().toString().trim())));
    }
}

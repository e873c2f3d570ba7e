/*
 * Reads a trimmed reason and hands it on through ConfirmListener. On 确定, validate decides whether
 * to go on; if it does, the dialog closes and confirm gets the same text. With no listener set, 确定
 * does nothing.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.pelnevel.android.lyyd.meeting.R;

/**
 * Asks for a reason: 确定 hands the text to the listener (when it passes validate) and closes;
 * 取消 closes.
 */
public class MeetingEditeDialog extends Dialog {
    private ConfirmListener listener;

    public interface ConfirmListener {
        /**
         * Returning false keeps the dialog open with the text as typed.
         */
        boolean validate(String str);

        void confirm(String string);
    }

    public MeetingEditeDialog(Context context) {
        super(context);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_campus_meeting_edit_dialog);
        final EditText reasonEdit = findViewById(R.id.et_reason);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String text = reasonEdit.getText().toString().trim();
            if (listener == null || !listener.validate(text)) return;
            // Closes before confirm runs, so confirm's work happens after the dialog is gone.
            dismiss();
            listener.confirm(text);
        });
    }
}

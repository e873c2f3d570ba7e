/*
 * Builds an SMS verification dialog in code and moves it through two steps by changing which views
 * are visible. The send button reports the shown phone number to the listener, which sends the
 * code and then calls setStep(1). That step reveals the code field and the submit button, and the
 * trimmed code goes back to the listener to check. The listener is set after construction, and the
 * dialog never closes itself on submit, so the caller must dismiss it.
 */
package com.pelnevel.android.lyyd.report.baseapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;

/**
 * Verifies a phone by an SMS code in two steps: step 0 shows the phone and 发送验证码, step 1 the
 * code field and 提交. The listener sends the code and checks it; setStep(1) moves on once the
 * code is sent.
 */
public class PhoneCodeDialog extends Dialog {

    public interface PhoneCodeListener {
        void onCancel(PhoneCodeDialog dialog);

        void onSendCode(PhoneCodeDialog dialog, String phone);

        void onSubmit(PhoneCodeDialog dialog, String verifyCode);
    }

    private final TextView phoneView;
    private final EditText codeView;
    private final Button sendButton;
    private final Button submitButton;
    private PhoneCodeListener listener;

    public PhoneCodeDialog(Context context, String phone) {
        super(context);
        setTitle("短信验证");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        phoneView = new TextView(context);
        phoneView.setText(phone);
        codeView = new EditText(context);
        codeView.setId(R.id.et_phone_code);
        codeView.setHint("请输入验证码");
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendButton = new Button(context);
        sendButton.setText("发送验证码");
        submitButton = new Button(context);
        submitButton.setText("提交");
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        layout.addView(phoneView);
        layout.addView(codeView);
        layout.addView(sendButton);
        layout.addView(submitButton);
        layout.addView(cancelButton);
        setContentView(layout);
        sendButton.setOnClickListener(v -> {
            // Without a listener the tap does nothing; the phone number is read from the text view
            // as it is shown.
            if (listener != null) listener.onSendCode(this, phoneView.getText().toString());
        });
        submitButton.setOnClickListener(v -> {
            String code = codeView.getText().toString().trim();
            // Whitespace alone counts as empty: the field shows an error and the listener isn't
            // called.
            if (TextUtils.isEmpty(code)) {
                codeView.setError("请输入验证码");
            } else if (listener != null) {
                listener.onSubmit(this, code);
            }
        });
        cancelButton.setOnClickListener(v -> {
            // With a listener set, closing is left to it; without one the dialog dismisses itself.
            if (listener != null) listener.onCancel(this);
            else dismiss();
        });
        // Starts at step 0: the phone, send and cancel are visible, while the code field and
        // submit are hidden.
        setStep(0);
    }

    public void setListener(PhoneCodeListener listener) {
        this.listener = listener;
    }

    /** 0: send the code; 1: enter it. */
    public void setStep(int step) {
        // Any step other than 0 or 1 hides all three views, leaving only the phone and cancel.
        sendButton.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        codeView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
    }
}

package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for com.dalimao.corelibrary's VerificationCodeInput (not served): a row of one-digit
 * boxes (four unless set otherwise); a digit moves on to the next box, and when every box holds
 * one the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Here there are always four boxes, because the attributes are passed only to the
        // superclass and no box count is read from them. The library's view takes its box count
        // from its XML attributes.
        buildBoxes(4);
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    /** Lays out the given number of empty boxes. */
    protected void buildBoxes(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            EditText box = new EditText(getContext());
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) return;
                    if (index + 1 < getChildCount()) getChildAt(index + 1).requestFocus();
                    checkComplete();
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence digit = ((EditText) getChildAt(i)).getText();
            if (digit.length() == 0) return;
            code.append(digit);
        }
        if (listener != null) listener.onComplete(code.toString());
    }
}

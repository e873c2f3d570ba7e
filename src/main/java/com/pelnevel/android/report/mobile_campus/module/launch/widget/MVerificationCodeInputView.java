package com.pelnevel.android.report.mobile_campus.module.launch.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalimao.corelibrary.VerificationCodeInput;

/** The code boxes of the sign-in screens; a school may use another number of boxes. */
public class MVerificationCodeInputView extends VerificationCodeInput {

    public MVerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBox(int box) {
        buildBoxes(box);
    }
}

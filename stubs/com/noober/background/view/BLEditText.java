package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for BackgroundLibrary's BLEditText (com.noober.background), which Maven doesn't serve:
 * a plain field whose look the layout gives with android:background.
 */
public class BLEditText extends EditText {

    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for BackgroundLibrary's BLTextView (com.noober.background, not served): a TextView
 * whose background the layout gives (the library's bl_* attributes are left to plain drawables).
 */
public class BLTextView extends TextView {

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

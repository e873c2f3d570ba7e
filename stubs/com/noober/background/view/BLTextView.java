package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for BackgroundLibrary's BLTextView (com.noober.background), which Maven doesn't serve.
 * The library draws a view's background from bl_* attributes; here the layout gives the same
 * look with plain android:background and android:textColor state selectors, which a TextView
 * already draws for its selected state.
 */
public class BLTextView extends TextView {

    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

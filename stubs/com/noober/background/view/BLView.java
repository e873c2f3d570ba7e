package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for BackgroundLibrary's BLView (com.noober.background), which Maven doesn't serve.
 * The library draws a view's background from bl_* attributes; here the layout gives the same
 * look with a plain android:background state selector, which a View already draws for its
 * selected state.
 */
public class BLView extends View {

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

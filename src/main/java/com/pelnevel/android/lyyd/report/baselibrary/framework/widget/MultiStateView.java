package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page's frame that shows its content, or in its place the loading, empty or error state.
 */
public class MultiStateView extends FrameLayout {

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Builds a full-width row, as high as its text, that reads 更多 centred, with 10 dp of padding on
 * every side converted to pixels for the screen.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

/** A feed section's "更多" (more) row. */
public class MainMoreView extends TextView {
    public MainMoreView(Context context) {
        super(context);
        setText("更多");
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
    }
}

/*
 * Tints the image with translucent black while it is pressed, and removes the tint otherwise, each
 * time its drawable state changes.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/** An image that darkens while a finger presses it. */
public class TouchDarkImageView extends ImageView {

    public TouchDarkImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Alpha 80 of 255; SRC_ATOP tints only the image's painted pixels and leaves transparent
        // ones clear.
        if (isPressed()) setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        else clearColorFilter();
    }
}

/*
 * Gives the floating button a round, solid blue background built in code.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round floating button over the class timetable.
 */
public class CustomFloatButton extends ImageButton {

    public CustomFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval drawable replaces any background set in the layout XML.
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF1E88E5);
        setBackground(round);
    }
}

/*
 * Holds one menu button's settings until createView turns them into a centred TextView.
 * SwipeMenuListView's rows call createView when they are built, and the view copies the values at
 * that moment, so changing an item afterwards does not change buttons already made.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One button of a swipe menu: its title, its size and colours, and its width. */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    /**
     * In sp, because TextView.setTextSize reads a bare number as sp.
     */
    private int titleSize = 16;
    private int titleColor = Color.WHITE;
    private int backgroundRes;
    /**
     * In pixels. Left at 0, the button is laid out with no width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** The background, a colour or drawable resource. */
    public void setBackground(int resId) {
        backgroundRes = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    /** The button's view. */
    TextView createView() {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextSize(titleSize);
        view.setTextColor(titleColor);
        view.setGravity(Gravity.CENTER);
        // 0 means no background was set, so the view keeps its default.
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A page of three parts one above the other: a top view, the navigation (tabs) and the pager.
 * The top and the navigation keep their own heights; the pager under them takes the rest.
 */
public class StickyNavLayout extends LinearLayout {

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) return;
        View pager = getChildAt(getChildCount() - 1);
        LayoutParams params = (LayoutParams) pager.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        pager.setLayoutParams(params);
    }

    /**
     * The room above the navigation where it sticks once the top view has scrolled away. This
     * layout doesn't scroll (the navigation always stands under the top view), so it takes none.
     */
    public void setStickOffset(int offset) {
    }

    /** Brings the navigation into view: it always is, under the top view. */
    public void setShowStickNavAndScrollToNav() {
    }
}

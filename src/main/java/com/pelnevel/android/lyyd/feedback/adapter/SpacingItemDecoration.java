/*
 * Gives every cell the same half-spacing on each side. Between two neighbours the halves add up to
 * the full spacing. The outer edge of the grid gets only half.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given space (pixels) between the cells of a grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Given in pixels, not dp.
     */
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: for example 16 gives 8 on each side and 16 between cells, while 15
        // gives 7 and only 14 between cells.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}

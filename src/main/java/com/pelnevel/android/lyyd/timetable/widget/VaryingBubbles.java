/*
 * Holds two horizontal LinearLayouts stacked vertically inside a HorizontalScrollView, so the
 * whole band scrolls sideways together. setAdapter empties both rows and deals the adapter's views
 * out to them in turn; the second row's left padding offsets it so the bubbles stagger. Each
 * bubble's click handler reports its own view and its position in the adapter.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.timetable.adapter.AcademyBubbleAdapter;

/**
 * A sideways scrolling band of bubbles of varying sizes in two staggered rows, one per item of
 * its adapter; a tap on a bubble reports its position.
 */
public class VaryingBubbles extends HorizontalScrollView {

    public interface BubbleClickListener {
        void onBubbleClick(View view, int position);
    }

    private final LinearLayout rows;
    /**
     * Two rows; the code that fills them works for any length, dealing items by index modulo the
     * length.
     */
    private final LinearLayout[] row = new LinearLayout[2];
    private BubbleClickListener listener;

    public VaryingBubbles(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < row.length; i++) {
            row[i] = new LinearLayout(context);
            // Row 0 gets no padding and row 1 40dp, which shifts the second row right by that
            // much.
            row[i].setPadding(i * DensityUtils.dp2px(context, 40), 0, 0, 0);
            rows.addView(row[i]);
        }
        addView(rows);
    }

    public void setOnBubbleClickListener(BubbleClickListener listener) {
        this.listener = listener;
    }

    /** Lays out a bubble for each of the adapter's items, taking turns between the rows. */
    public void setAdapter(AcademyBubbleAdapter adapter) {
        // Earlier bubbles are removed, so calling this again replaces the band rather than adding
        // to it.
        for (LinearLayout r : row) r.removeAllViews();
        int margin = DensityUtils.dp2px(getContext(), 8);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copies let each click handler keep its own position and view.
            final int position = i;
            final View bubble = adapter.getView(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (listener != null) listener.onBubbleClick(bubble, position);
                }
            });
            // Five items go 0, 2, 4 to the first row and 1, 3 to the second.
            row[i % row.length].addView(bubble, params);
        }
    }
}

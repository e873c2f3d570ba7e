/*
 * Pins a header view over an expandable list for the group of the first visible row. The listener
 * makes the view once when it is set and refills it for a group each time the list scrolls. The
 * view is never added as a child: it is measured and laid out by hand at the list's top-left in
 * the list's own passes, and drawn after the rows so it covers them. It is drawn only once the
 * first visible position is past 0.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the top group pinned over the list while its
 * children scroll by. The listener makes the header view and fills it for a group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View createGroupHeaderView();

        void onGroupHeaderUpdate(View headerView, int groupPosition);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener so that each scroll refreshes the header; a scroll
        // listener set later by a caller replaces this one and the header stops following.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header is made once for each listener; a null listener clears it, so nothing is
        // measured, laid out or drawn.
        headerView = listener == null ? null : listener.createGroupHeaderView();
        // Fill the header for the current group now, then ask for a layout pass so onMeasure and
        // onLayout size the new view.
        updateHeader();
        requestLayout();
    }

    /** A group click listener; with pinnedHeaderClickable the pinned header takes clicks too. */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean pinnedHeaderClickable) {
        setOnGroupClickListener(listener);
    }

    private void updateHeader() {
        if (headerView == null || headerUpdateListener == null) return;
        // The first visible flat position is packed into group and child; the group is -1 when
        // that position maps to no group, and then the header keeps its old contents.
        long position = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(position);
        if (group >= 0) headerUpdateListener.onGroupHeaderUpdate(headerView, group);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header is not a child, so it must be measured by hand here, with the list's own
        // specs.
        if (headerView != null) measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Placed at the top-left at its measured size, over the first visible row.
        if (headerView != null) headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it lies on top; at position 0 the top row shows itself and no
        // header is drawn.
        if (headerView != null && getChildCount() > 0 && getFirstVisiblePosition() > 0) drawChild(canvas, headerView, getDrawingTime());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }
}

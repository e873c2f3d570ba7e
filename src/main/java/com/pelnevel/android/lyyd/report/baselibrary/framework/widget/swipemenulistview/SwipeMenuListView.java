/*
 * Wraps the given adapter so that each row view sits in a Row: a frame holding the adapter's view
 * plus a hidden strip of menu buttons at its end. onTouchEvent follows each gesture from its first
 * touch. Once the finger moves sideways past the touch slop on a row, the list stops handling the
 * gesture, and the move's direction shows or hides that Row's menu. The openRow field, shared by
 * all Rows, tracks the one open menu. Each Row is closed again whenever the adapter rebinds it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows open a menu of buttons (made by the MenuCreator for the row's view type) when
 * swiped to the left; tapping a button closes the menu and tells the OnMenuItemClickListener the
 * row's position and the button's index. One row's menu is open at a time.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeMove(int position);

        void onSwipeEnd(int position);
    }

    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    /**
     * The distance a finger must move before the gesture counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row under the first touch of the gesture. It is INVALID_POSITION when the touch started
     * on no row, and then no swipe starts.
     */
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private Row openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                touchPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe needs all three: more than the slop sideways, more sideways than down,
                // and a row under the first touch. For example, with a slop of 16 px, dx -30 and
                // dy 5 start a swipe, while dx -30 and dy 40 leave the gesture to scrolling.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchPosition != INVALID_POSITION) {
                    swiping = true;
                    if (swipeListener != null) swipeListener.onSwipeStart(touchPosition);
                    // The list gets a copy of this move as ACTION_CANCEL, so it drops the press
                    // and any click it was tracking for this gesture. The copy is recycled right
                    // after.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    if (swipeListener != null) swipeListener.onSwipeMove(touchPosition);
                    // Child views are indexed from the first visible row, so subtracting
                    // getFirstVisiblePosition finds the touched row's view.
                    View child = getChildAt(touchPosition - getFirstVisiblePosition());
                    if (child instanceof Row) {
                        // dx is measured from the first touch: left of the start opens the menu,
                        // while at or right of the start closes it.
                        if (dx < 0) ((Row) child).open();
                        else ((Row) child).close();
                    }
                    // Consumed so the list does not scroll while the row is swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (swipeListener != null) swipeListener.onSwipeEnd(touchPosition);
                    // Consumed so the release is not passed on to the list as the end of a tap.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** A row: the adapter's view, and its menu at the end, shown while the row is swiped open. */
    private class Row extends FrameLayout {
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        /**
         * The position last bound. It is read when a button is tapped, so a reused Row reports its
         * current row.
         */
        private int position;

        Row(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                View button = menu.getMenuItems().get(i).createView();
                button.setOnClickListener(v -> {
                    close();
                    // this here is the Row, because a lambda has no this of its own.
                    if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, this.menu, index);
                });
                menuView.addView(button);
            }
            menuView.setVisibility(GONE);
        }

        void bind(View content, int position) {
            this.position = position;
            // If the adapter gave back this Row's own content view, the children stay as they are.
            // Otherwise the content is replaced and the menu strip is added again above it, at the
            // end side.
            if (getChildCount() == 0 || getChildAt(0) != content) {
                removeAllViews();
                addView(content);
                addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            }
        }

        void open() {
            // Returns before touching openRow, so a Row without buttons never becomes openRow.
            if (menu.getMenuItems().isEmpty()) return;
            // Closes any other open Row first, so at most one menu shows.
            if (openRow != null && openRow != this) openRow.close();
            menuView.setVisibility(VISIBLE);
            openRow = this;
        }

        void close() {
            menuView.setVisibility(GONE);
            // Clears openRow only when it points here, so closing an already closed Row leaves
            // another open Row tracked.
            if (openRow == this) openRow = null;
        }
    }

    /** Wraps each of the adapter's rows into a Row with its view type's menu. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            // The inner adapter gets the Row's old content to reuse, or null for a new Row.
            View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null) {
                // A Row's menu is made once, from the view type of the row it is first built for.
                // The ListView reuses views only within a type, because the type methods are
                // passed through.
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) menuCreator.create(menu);
                row = new Row(getContext(), menu);
            }
            // Closes a reused Row so a menu opened on its old row does not show on the new one.
            row.close();
            row.bind(content, position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}

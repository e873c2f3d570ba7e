/*
 * A main-thread handler reposts one runnable every interval to move one page forward with
 * animation. startAutoScroll begins the cycle, a finger down pauses it, a lift or cancel resumes
 * it once it has been started, and detaching from the window drops the pending post.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager that turns to the next page every interval; a finger on it pauses the turning while it may move pages by hand. */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private boolean handMoveScroll = true;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Turns only when there are two or more pages, but reposts itself either way, so the
            // cycle keeps running.
            if (getAdapter() != null && getAdapter().getCount() > 1) setCurrentItem(getCurrentItem() + 1, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsHandMoveScroll(boolean handMoveScroll) {
        this.handMoveScroll = handMoveScroll;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps a second start from running two cycles at once.
        handler.removeCallbacks(next);
        running = true;
        handler.postDelayed(next, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) handler.removeCallbacks(next);
        // Resumes only after startAutoScroll; each resume waits a full interval again.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && running) handler.postDelayed(next, interval);
        // With hand moving off, the event is consumed before it reaches the pager, so swipes do
        // nothing, though a finger down still pauses the timer.
        return handMoveScroll ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

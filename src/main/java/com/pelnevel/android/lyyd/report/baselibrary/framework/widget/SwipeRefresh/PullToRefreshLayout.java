package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh; scrolled to the end of its list, it asks for the next page (pull up to
 * load), unless that is turned off, a page is loading, or there is no more data.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnPullToRefreshListener listener;
    private boolean pullUpToLoadEnable = true;
    private boolean loading;
    private boolean hasNoMoreData;
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::checkLoadMore;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        this.listener = listener;
        setOnRefreshListener(listener::onRefresh);
    }

    public void setPullUpToLoadEnable(boolean enable) {
        pullUpToLoadEnable = enable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    private void checkLoadMore() {
        View list = null; // the scrolling child: not SwipeRefreshLayout's progress circle (an ImageView)
        for (int i = 0; i < getChildCount(); i++) if (!(getChildAt(i) instanceof ImageView)) list = getChildAt(i);
        if (listener == null || !pullUpToLoadEnable || loading || hasNoMoreData || isRefreshing() || list == null) return;
        if (list.canScrollVertically(-1) && !list.canScrollVertically(1)) {
            loading = true;
            listener.onLoadMore();
        }
    }
}

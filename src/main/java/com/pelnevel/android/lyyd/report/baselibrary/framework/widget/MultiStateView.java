package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;

/**
 * A page's frame: it shows its content (the children from the layout), or in its place the
 * loading circle, or a state page's message (empty, error).
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private static final Page EMPTY = new Page("暂无数据") {
    };
    private static final Page ERROR = new Page("加载失败，请稍后重试") {
    };

    private final ProgressBar loadingView;
    private final TextView messageView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF666666);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(ViewState.CONTENT, null);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        show(state, state == ViewState.EMPTY ? EMPTY : state == ViewState.ERROR ? ERROR : null);
    }

    /** The view that a state shows: the loading circle, or the state page's message (empty, error). */
    public View getView(ViewState state) {
        return state == ViewState.LOADING ? loadingView : messageView;
    }

    /** Shows the state page in place of the content. */
    public void showPage(Page page) {
        show(page == EMPTY ? ViewState.EMPTY : ViewState.ERROR, page);
    }

    private void show(ViewState state, Page page) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != messageView) child.setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == ViewState.LOADING ? VISIBLE : GONE);
        messageView.setVisibility(page != null ? VISIBLE : GONE);
        if (page != null) messageView.setText(page.getMessage());
    }
}

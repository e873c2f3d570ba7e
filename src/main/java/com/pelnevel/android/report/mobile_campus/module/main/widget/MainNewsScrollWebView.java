/*
 * A WebView for home-page news that tracks whether its content is scrolled to the top or bottom.
 * During vertical drags at either edge, it lets the parent take the touch stream so an enclosing
 * scroller can move. onScrollChanged sorts each scroll into top, bottom or middle through an
 * internal listener that sets isTop and isDown. onTouchEvent reads those flags, together with a
 * per-gesture move count, to decide when to stop consuming events. It also exposes a JavaScript
 * object named ybgLightApp whose jumpMoreDetail opens the URL given to setUrl.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.NewsJsInteration;

/**
 * 描述：新闻滚动webview
 */

public class MainNewsScrollWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;
    private OnScrollStartListener onScrollStartListener;
    /**
     * Zoom factor used by the bottom test. It is seeded from getScale() and updated from
     * onScaleChanged.
     */
    private float scale;
    // 是否滑动到底部
    private boolean isDown;
    // 是否滑动到顶部
    private boolean isTop = true;
    private float lastDownX;
    private float lastDownY;
    /**
     * Counts moves past the touch slop since the last ACTION_DOWN that did not hand the gesture to
     * the parent.
     */
    private int slideCount;
    /**
     * Set only through setUrl and returned by getUrl, independent of the page actually loaded.
     */
    private String url;

    @SuppressLint({"JavascriptInterface","AddJavascriptInterface","SetJavaScriptEnabled"})
    private void init() {
        //获取当前的缩放比例
        scale = getScale();
        // This client keeps scale current. A client set later by a caller replaces it, and scale
        // then stops updating.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                scale = newScale;
            }

        });
        //设置元素发生变化时的监听
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollToTop(int left, int top, int oldLeft, int oldTop) {
                // At either edge the parent may intercept touches again, so an enclosing scroller
                // can take over.
                getParent().requestDisallowInterceptTouchEvent(false);
                isTop = true;
                isDown = false;
            }

            @Override
            public void onScrollToBottom(int left, int top, int oldLeft, int oldTop) {
                getParent().requestDisallowInterceptTouchEvent(false);
                isTop = false;
                isDown = true;
            }

            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // Between the edges both flags are cleared, and the parent's intercept setting is
                // left as it is.
                isTop = false;
                isDown = false;
            }
        });
        //js注入
        addJavascriptInterface(new NewsJsInteration(this){
            @JavascriptInterface
            @Override
            public void jumpMoreDetail() {
                // Runs when page script calls jumpMoreDetail on ybgLightApp. It opens the setUrl
                // value with an empty title, and the context must be a BaseActivity.
                AppJumper.openUrl((BaseActivity) MainNewsScrollWebView.this.getContext(),"",MainNewsScrollWebView.this.getUrl());
            }
        }, "ybgLightApp");
    }

    /**
     * 描述：判断是否需要拦截事件
     */
    public interface OnScrollStartListener {
        void onScrollStart();
    }

    /**
     * Private and called only from init, so every constructor sets the listener. onScrollChanged
     * relies on this because it calls the listener without a null check.
     */
    private void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        mOnScrollChangeListener = scrollChangeListener;
    }

    /**
     * 监听内部元素的变化
     */
    public interface OnScrollChangeListener {
        //滚动到顶部
        void onScrollToTop(int l, int t, int oldl, int oldt);
        //滚动到底部
        void onScrollToBottom(int l, int t, int oldl, int oldt);
        //滚动变化时
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public MainNewsScrollWebView(Context context) {
        super(context);
        init();
    }

    public MainNewsScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainNewsScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 获取当前缩放比例
     *
     * @return
     */
    public float getWebViewScale() {
        return scale;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The content counts as at the bottom when scaled content height minus the visible bottom
        // edge is under 3 px. For example, content 1000 at scale 2 gives 2000; with height 800 and
        // scrollY 1198, that leaves 2, so it is the bottom. Bottom is tested first, so content
        // shorter than the view counts as bottom even at scrollY 0.
        if (getContentHeight() * getWebViewScale() - (getHeight() + getScrollY()) < 3) {
            //到底部
            mOnScrollChangeListener.onScrollToBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            //滚动到顶部
            mOnScrollChangeListener.onScrollToTop(l, t, oldl, oldt);

        } else {
            //正在滚动时
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 垂直滑动的距离
                lastDownY = event.getY();
                // 横向滑动距离
                lastDownX = event.getX();
                // 重置计数值
                slideCount = 0;
                // The start listener is told on every ACTION_DOWN, before the WebView handles the
                // event.
                if(null!=onScrollStartListener){
                    onScrollStartListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical change from the down point is measured. Moves within the touch
                // slop go to the WebView without being counted.
                float dX = event.getY() - lastDownY;
                if (Math.abs(dX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    break;
                }
                // 判断滑动方向
                boolean isDown;
                // A finger moving up (y smaller than at the down point) scrolls content toward the
                // bottom. This local isDown therefore means "toward the bottom" and is compared
                // with the field of the same name.
                if (event.getY() - lastDownY < 0) {
                    isDown = true;
                } else {
                    isDown = false;
                }

                // At the bottom, an upward finger move after more than two counted moves releases
                // the parent and returns false, so the WebView does not consume it. For example,
                // the fourth counted move, with slideCount 3, hands off.
                if (slideCount > 2 && isDown && this.isDown) {
                    // 连续响应2次垂直向下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // At the top, a downward finger move hands off once at least one move was counted,
                // so the second counted move already qualifies.
                if (slideCount > 0 && !isDown && isTop) {
                    // 连续响应1次垂直顶部向上滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                slideCount++;
                break;
        }

        return super.onTouchEvent(event);

    }

    /**
     * 获取地址
     * @return
     */
    @Override
    public String getUrl() {
        // Returns only the value stored by setUrl (null before it is called), not the loaded
        // page's URL. jumpMoreDetail opens this value.
        return url;
    }

    /**
     * 设置滚动开始监听
     * @param onScrollStartListener
     */
    public void setOnScrollStartListener(OnScrollStartListener onScrollStartListener) {
        this.onScrollStartListener = onScrollStartListener;
    }

    /**
     * 设置地址
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }


}

/*
 * Drives a MultiStateView from WebView load callbacks, and keeps every redirect and link inside
 * the same WebView. The constructor takes both the state view and the WebPageState object from the
 * given view and its tag, and that state object is shared with whoever set the tag. A load error
 * sets state 2 and, after the delay, shows ERROR with a retry listener. A finished load sets state
 * 3 and shows CONTENT unless state 2 is set. Retry sets state 1, shows LOADING and reloads the
 * failing URL.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.index.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.HandlerUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * 描述： 包含页面状态机处理的WebViewClient
 */
public class StateWebViewClient extends YBGWebViewClient {

    private MultiStateView stateView;
    private WebPageState pageState;

    /**
     * The same delay is used for both posted switches, to CONTENT and to ERROR.
     */
    private long delayMillis = 500; // 切换页面状态的延迟时间（毫秒）

    public StateWebViewClient(Context context, View ytView) {

        super(context);
        // Both fields are set together or not at all, and each callback checks both before
        // touching them. A view without a WebPageState tag leaves only the superclass behaviour.
        if(ytView!=null && ytView.getTag()!=null && ytView.getTag() instanceof WebPageState) {
            stateView = ytView.findViewById(R.id.msv_wb);
            pageState = (WebPageState) ytView.getTag();
        }
    }

    // 包含页面状态机处理的WebViewclient
    @Override
    public void onPageFinished(WebView wView, String url) {

        super.onPageFinished(wView, url);
        // 当前stateView不为空才处理
        if(null != stateView && null != pageState) {

            // 如果加载失败，则不理会
            if(pageState.getState() == 2) {
                // An error on this load has already set state 2 by the time the finish callback
                // arrives, so returning here keeps the error view from being replaced by content.
                return;
            }
            // 否则当页面加载完成后处理页面状态
            pageState.setState(3);
            HandlerUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 页面加载完成，显示页面
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);

                }
            }, delayMillis);
        }
    }

    @Override
    public void onReceivedError(final WebView wView, int errorCode,
                                String description, final String failingUrl) {

        // The state is set at once, but the view switch is posted, so a finish callback that
        // arrives in between already sees state 2.
        super.onReceivedError(wView, errorCode, description, failingUrl);
        // 当stateView不为空时，加载页面错误时显示错误，并重新加载
        if(null != stateView && null != pageState) {

            // 当前错误修改页面状态
            pageState.setState(2);
            // 设置加载失败错误页面
            HandlerUtil.postDelayed(new ErrorStateRunnable(this, wView, failingUrl), delayMillis);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 让重定向的url在当前WebView中加载
        view.loadUrl(url);
        // Because loadUrl was called here, returning true stops the WebView from also loading the
        // URL itself.
        return true;// return true即指该Url由当前WebView处理
    }

    // 内部类区域
    // 错误状态重新加载内部类
    class ErrorStateRunnable implements Runnable {

        private StateWebViewClient webClient;
        private WebView view;
        private String url;

        ErrorStateRunnable(StateWebViewClient webClient, WebView view, String failingUrl) {
            this.webClient = webClient;
            this.view = view;
            this.url = failingUrl;
        }

        /**
         * Each error replaces the click listener on the error view, so retry always reloads the
         * URL of the latest failure.
         */
        @Override
        public void run() {
            // 设置重新加载状态并点击重新加载
            webClient.stateView.setViewState(MultiStateView.ViewState.ERROR);
            // 设置重新加载页面的点击回调
            webClient.stateView.getView(MultiStateView.ViewState.ERROR)
                    .setOnClickListener(new RetryClickListener(this));

        }

        // 内部内点击监听器类
        class RetryClickListener implements View.OnClickListener {

            private ErrorStateRunnable errorRunnable;

            RetryClickListener(ErrorStateRunnable errorRunnable) {
                this.errorRunnable = errorRunnable;
            }

            @Override
            public void onClick(View v) {
                // The state is reset to 1 before reloading. Otherwise the next onPageFinished
                // would still see 2 and never show the content.
                errorRunnable.webClient.pageState.setState(1);
                errorRunnable.webClient.stateView.setViewState(MultiStateView.ViewState.LOADING);
                errorRunnable.view.loadUrl(errorRunnable.url); // 重新加载
            }
        }

    }



}

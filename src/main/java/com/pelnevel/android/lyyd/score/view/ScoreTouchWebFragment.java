/*
 * Shows a web chart that loads with encrypted login headers and shares its drag gestures with a
 * scrolling parent. newInstance puts the URL in the arguments, parseArguments reads it, and
 * initViews configures the WebView, starts the load and then installs a touch listener. The header
 * JSON comes from buildAccessHeaders and is encrypted with the user token before loadUrl. The
 * touch listener compares horizontal and vertical movement from the down point and tells the
 * parent whether it may take the gesture; load errors are mapped to pages of the MultiStateView,
 * and finishListener, if set, runs when a page finishes.
 */
package com.pelnevel.android.lyyd.score.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.core.security.crypto.CryptoUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.WebViewUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;

import java.util.HashMap;

import shared.core.lang.util.text.StringUtil;

public class ScoreTouchWebFragment extends BaseFragment {

    /**
     * Receives the network error, empty or error page chosen by the load and error paths.
     */
    private MultiStateView stateView;

    private String url;
    private WebView webView;

    private WebLoadFinishListener finishListener;

    /**
     * Run from onPageFinished only while finishListener is non-null.
     */
    interface WebLoadFinishListener{
        void onFinish();
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        url = getArguments().getString("url");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_webview;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.apppage_light_app_state);
        webView = (WebView) findView(R.id.scoreView);

        // The client is installed before loading so the first page's errors and finish event reach
        // it.
        setupWebView();
        loadPageWithToken();

        // Keep horizontal drags inside the web view, let vertical ones reach the parent
        webView.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the one listener instance and hold the last down point, so each
            // move is measured against where the current gesture began.
            private float startX;
            private float startY;
            private float deltaX;
            private float deltaY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Blocking the parent at the first touch keeps it from taking the gesture
                        // before the direction is known.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        deltaX = Math.abs(event.getX() - startX);
                        deltaY = Math.abs(event.getY() - startY);
                        // For example 30px across and 10px down keeps the drag in the web view; an
                        // equal or larger vertical move hands it back to the parent.
                        if(deltaX > deltaY){
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger always gives interception back to the parent for the
                        // next gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the WebView still receive and handle every event itself.
                return false;
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Does nothing when the user token equals the empty string; otherwise encrypts the header JSON
     * and loads url with Access-Token, Unique-Code and AppType headers.
     */
    private void loadPageWithToken(){
        String headToken = null;
        String userToken = UserInfoHolder.getToken(null, false);
        if(!"".equals(userToken)){
            HashMap<String, String> extraHeaders = new HashMap<>();
            try {
                // If encrypt throws, the error page is shown and the page is not loaded.
                headToken = CryptoUtil.encrypt(buildAccessHeaders().get("Access-Token"), userToken);
            } catch (Exception e) {
                e.printStackTrace();
                showErrorState(stateView);
                return;
            }
            extraHeaders.put("Access-Token", headToken);
            extraHeaders.put("Unique-Code", UserInfoHolder.getUniqueCode());
            extraHeaders.put("AppType", "ydxy");
            // Only this first request carries the extra headers; links followed in
            // shouldOverrideUrlLoading are loaded without them.
            webView.loadUrl(url, extraHeaders);
        }
    }


    public static ScoreTouchWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);

        ScoreTouchWebFragment fragment = new ScoreTouchWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a one-entry map whose "Access-Token" value is the JSON of the user's id, type,
     * session key and school id, each replaced by "" when empty.
     */
    private static HashMap<String, String> buildAccessHeaders(){
        HashMap<String, String> headMap = new HashMap<>();
        HeadParamsEntity headParamsEntity = new HeadParamsEntity();
        headParamsEntity.setUserId(StringUtil.isEmpty(UserInfoHolder.getUser().getUserId())
                ? "" : UserInfoHolder.getUser().getUserId());

        headParamsEntity.setUserType(StringUtil.isEmpty(UserInfoHolder.getUser().getUserType())
                ? "" : UserInfoHolder.getUser().getUserType());

        headParamsEntity.setSessionKey(StringUtil.isEmpty(UserInfoHolder.getUser().getSession_key())
                ? "" : UserInfoHolder.getUser().getSession_key());

        headParamsEntity.setXxdm(
                !StringUtil.isEmpty(UserInfoHolder.getUser().getSchoolId()) ? UserInfoHolder.getUser().getSchoolId() : ""
        );

        headMap.put("Access-Token", JsonUtils.toJson(headParamsEntity));
        return headMap;
    }

    private void setupWebView(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        WebViewUtil.setup(webView);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView; returning true stops the system from
                // opening it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(finishListener != null){
                    finishListener.onFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Timeout maps to the network error page, a bad URL or scheme to the empty page,
                // and all other codes to the general error state.
                switch (errorCode){
                    case ERROR_TIMEOUT:
                        showPage(stateView, Page.NETWORK_ERROR);
                        break;
                    case ERROR_BAD_URL:
                    case ERROR_UNSUPPORTED_SCHEME:
                        showEmpty(stateView);
                        break;
                    case ERROR_FILE_NOT_FOUND:
                    case ERROR_FILE:
                    case ERROR_FAILED_SSL_HANDSHAKE:
                    case ERROR_IO:
                    case ERROR_CONNECT:
                    case ERROR_PROXY_AUTHENTICATION:
                    case ERROR_AUTHENTICATION:
                    case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    case ERROR_HOST_LOOKUP:
                    case ERROR_UNKNOWN:
                        showErrorState(stateView);
                        break;
                    case ERROR_TOO_MANY_REQUESTS:
                    case ERROR_REDIRECT_LOOP:
                        showErrorState(stateView);
                        break;
                    default:
                        showErrorState(stateView);
                        break;
                }
            }

        });
    }

}

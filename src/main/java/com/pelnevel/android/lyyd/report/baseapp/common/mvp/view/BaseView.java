package com.pelnevel.android.lyyd.report.baseapp.common.mvp.view;

/**
 * What every presenter's view can do: be told that a request has ended, whatever its result.
 * The activities have it from BaseActivity.
 */
public interface BaseView {
    void onLoadFinish();
}

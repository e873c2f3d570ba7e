package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

/**
 * What a presenter may ask of any screen (BaseActivity has it): a short message.
 */
public interface BaseActivityApi {
    void showToast(String message);
}

package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.List;

/**
 * 用于异步请求接口,直接调用其中的onResult方法，通知对方异步执行的结果
 */
public interface SelectorResultCallback {
    /**
     * 异步执行的结果
     *
     * @param result 人员列表
     */
    void onResult(List<SelectorUser> result);
}

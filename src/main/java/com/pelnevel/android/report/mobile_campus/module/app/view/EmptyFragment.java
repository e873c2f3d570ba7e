/*
 * A placeholder page that only shows an empty state. newInstance creates it with an empty argument
 * Bundle, and once the layout is inflated, initViews finds the MultiStateView and switches it to
 * the empty state. It registers no listeners and returns null as its page name.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 空白Fragment
 */
public class EmptyFragment extends BaseFragment {
    private MultiStateView stateView;

    public static EmptyFragment newInstance() {
        EmptyFragment frgment = new EmptyFragment();
        //实例化传参进来的Bundle
        Bundle args = new Bundle();

        frgment.setArguments(args);
        return frgment;
    }

    /**
     * 注册事件
     */
    @Override
    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.multi_state_view);
        // Nothing else in this class changes the view's state, so it stays empty.
        showEmpty(stateView);
    }

    @Override
    public boolean shouldInitOnCreate(Bundle savedInstanceState) {
        return true;
    }
}

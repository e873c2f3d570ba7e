/*
 * Base for the selector's pages. It records whether its view has been created and holds the
 * SelectorDataSource it reads from; the hosting activity calls refreshData each time it shows the
 * page.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;

public abstract class BaseSelectorFragment extends BaseFragment {

    private boolean viewCreated;
    protected SelectorDataSource selectorListener;

    /**
     * 判断视图是否已经加载
     *
     * @return true：已加载视图（onCreateView方法调用后）；false：未加载视图
     */
    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * 刷新数据
     */
    abstract void refreshData();

    protected void setSelectorListener(SelectorDataSource selectorListener) {
        this.selectorListener = selectorListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag only ever becomes true here; nothing in this class resets it.
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}

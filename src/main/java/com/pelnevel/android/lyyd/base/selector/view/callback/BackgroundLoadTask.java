/*
 * Runnable template that calls loadItems on the thread running it, then posts a task through
 * HandlerUtil that passes the same value to onLoaded and dismisses the loading dialog once
 * onLoaded returns.
 */
package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.HandlerUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

import java.util.List;

public abstract class BackgroundLoadTask implements Runnable {
    @Override
    public void run() {
        // loadItems may return null; that value reaches onLoaded unchanged, so onLoaded has to
        // handle null.
        final List items = loadItems();
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(items);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * 做一些耗时操作，并返回加载好的数据，在子线程执行
     *
     * @return 加载好的数据
     */
    public abstract List loadItems();

    /**
     * 加载完成， 执行UI逻辑
     *
     * @param result 加载好的数据
     */
    public abstract void onLoaded(List result);
}

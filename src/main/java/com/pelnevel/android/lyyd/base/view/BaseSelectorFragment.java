/*
 * Abstract base for selector pages that report to a SelectionHost. The host is set through
 * setHost, and these helpers forward submit state, the selected count and the check-all state to
 * it.
 */
package com.pelnevel.android.lyyd.base.view;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.view.callback.SelectionHost;
import com.pelnevel.android.lyyd.base.view.callback.SelectionStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectorPage;

public abstract class BaseSelectorFragment extends BaseFragment implements SelectorPage {
    private SelectionHost host;

    protected SelectionStore selectorCallback;

    protected void setHost(SelectionHost host) {
        this.host = host;
    }

    /**
     * Unlike notifyCount, this does not check for a null host, so setHost must have been called
     * first.
     */
    protected void setSubmitEnabled(boolean enabled) {
        host.setSubmitEnabled(enabled);
    }

    /**
     * 同步Footer 当前选中的数量以及是否全选
     *
     * @param selectedCount 传当前选中的数量即可，因为每次都是总量覆盖
     * @param isAllChecked  当前界面是否已全部选中
     */
    protected void notifyCount(int selectedCount, boolean isAllChecked) {
        if (host != null) {
            host.updateCount(selectedCount);
            // The page passes itself, so the host can ignore check-all updates from a page that is
            // not current.
            host.syncCheckState(this, isAllChecked);
        }
    }
}

package com.pelnevel.android.lyyd.base.view.callback;

import com.pelnevel.android.lyyd.base.view.BaseSelectorFragment;

/** The screen that holds the selector pages: its bottom bar shows their count and check state. */
public interface SelectionHost {
    void setSubmitEnabled(boolean enabled);

    void updateCount(int totalSelectedCount);

    /** The page's all-checked state, shown when the page is the one on screen. */
    void syncCheckState(BaseSelectorFragment page, boolean isAllChecked);
}

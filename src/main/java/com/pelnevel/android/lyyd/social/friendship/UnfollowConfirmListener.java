/*
 * Confirm callback for the dialog opened by UnfollowClickListener; confirming calls unfollowUser
 * on that listener's activity with the user it was built with.
 */
package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;

class UnfollowConfirmListener implements ConfirmListener {

    final UnfollowClickListener clickListener;
    /**
     * 构造函数
     */
    UnfollowConfirmListener(UnfollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.activity.unfollowUser(clickListener.userInfo);
    }
}

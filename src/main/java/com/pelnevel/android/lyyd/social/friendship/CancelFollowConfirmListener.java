/*
 * Confirm callback for the dialog opened by CancelFollowClickListener; on confirm it asks that
 * listener's activity to unfollow the user that listener holds.
 */
package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;

class CancelFollowConfirmListener implements ConfirmDialog.OnConfirmListener {


    private final CancelFollowClickListener clickListener;

    /**
     * 构造函数
     *
     */
    CancelFollowConfirmListener(CancelFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(ConfirmDialog confirmDialog) {
        clickListener.activity.unfollowUser(clickListener.userInfo);
    }
}

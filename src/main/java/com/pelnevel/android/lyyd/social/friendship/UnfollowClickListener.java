/*
 * Click handler for the follow button when both users follow each other. It shows a confirm dialog
 * with the unfollow tip string, and its UnfollowConfirmListener calls back through the activity
 * and userInfo fields kept here.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.SocialProfileHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;

class UnfollowClickListener implements View.OnClickListener {


    final UserDetailActivity activity;
    final UserInfo userInfo;

    /**
     * 构造函数
     *
     */
    UnfollowClickListener(UserDetailActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // When the profile prompt returns true the click stops and no dialog is shown.
        if(SocialProfileHelper.promptProfileSetup(activity.mContext)){
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity.mContext, activity.mContext.getString(R.string.unfollow_confirm_tips),
                new UnfollowConfirmListener(this));
        dialog.show();
    }
}

/*
 * Click handler for the follow button when the viewer already follows the target. After the
 * profile-setup check it opens a confirm dialog and passes itself to CancelFollowConfirmListener,
 * which reads this object's activity and userInfo fields.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.social.SocialProfileHelper;

class CancelFollowClickListener implements View.OnClickListener {


    final UserDetailActivity activity;
    final UserInfo userInfo;

    /**
     * 构造函数
     *
     */
    CancelFollowClickListener(UserDetailActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // A true result from the profile prompt ends the click here, so no dialog opens.
        if(SocialProfileHelper.promptProfileSetup(activity.mContext)){
            return;
        }
        ConfirmDialog confirm = new ConfirmDialog(activity.mContext, "", "确定不再关注？", "", "", new CancelFollowConfirmListener(this));
        confirm.show();
    }
}

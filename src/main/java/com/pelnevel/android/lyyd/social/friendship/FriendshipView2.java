package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;

import java.util.List;

/** What FriendshipPresenter2 tells its screen: a profile (null after a failure), a user's photos, the groups the user may not post in. */
public interface FriendshipView2 {
    void showUserInfo(UserInfo userInfo);

    default void showSocialPhotos(List<String> photoUrlList) {
    }

    default void setRestrictPublishGroupIds(List<String> restrictPublishGroupId) {
    }
}

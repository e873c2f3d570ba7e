package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.friendship.entity.RelationObj;

/** What FriendshipPresenter tells its screen: each answer, or a null one after a failure. */
public interface FriendshipView {
    void setAddFriend(UserInfo target, String result);

    void setDeleteFriend(UserInfo target, String result);

    void setRelationship(UserInfo target, RelationObj relationship);

    void setUpdateNoteName(UserInfo target, String result);
}

/*
 * Sends four community requests about another user through one SocialNetService: relation, follow,
 * unfollow and remark. Each method posts its end with the target's id, type and school. It hands
 * the parsed result, or null on failure, to the matching FriendshipView method together with the
 * same UserInfo, so the screen can tell which user an answer is for and whether it failed. No call
 * depends on another, and answers may arrive in any order.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.base.SocialNetService;
import com.pelnevel.android.lyyd.social.friendship.FriendshipView;
import com.pelnevel.android.lyyd.social.friendship.entity.RelationObj;

/** Follows, unfollows and remarks another user, and reads how the signed-in user stands to them. */
public class FriendshipPresenter {
    private final FriendshipView view;
    private final SocialNetService service = new SocialNetService();

    public FriendshipPresenter(FriendshipView view) {
        this.view = view;
    }

    /**
     * The relation request sends the school as targetSchoolId, while the other three send it as
     * schoolId.
     */
    public void getRelationship(final UserInfo target, String targetId, String targetType, String targetSchoolId) {
        service.post("relation", new NetCallback<RelationObj>(RelationObj.class) {
            @Override
            public void onSuccess(String code, String msg, String data, RelationObj result, Object tag) {
                view.setRelationship(target, result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.setRelationship(target, null);
            }
        }, "targetId", targetId, "targetType", targetType, "targetSchoolId", targetSchoolId);
    }

    /**
     * The follow request also sends name; the result string goes to the view unread.
     */
    public void addFriend(final UserInfo target, String targetId, String targetType, String schoolId, String name) {
        service.post("follow", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                view.setAddFriend(target, result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.setAddFriend(target, null);
            }
        }, "targetId", targetId, "targetType", targetType, "schoolId", schoolId, "name", name);
    }

    /**
     * Unlike addFriend, no name is sent.
     */
    public void deleteFriend(final UserInfo target, String targetId, String targetType, String schoolId) {
        service.post("unfollow", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                view.setDeleteFriend(target, result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.setDeleteFriend(target, null);
            }
        }, "targetId", targetId, "targetType", targetType, "schoolId", schoolId);
    }

    public void updateNoteName(final UserInfo target, String targetId, String targetType, String schoolId, final String noteName) {
        service.post("noteName", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                // Only the remark update changes the given UserInfo, and only on success. It sets
                // the string the server returned rather than the noteName that was sent; a failure
                // leaves the old remark in place.
                target.setNoteName(result);
                view.setUpdateNoteName(target, result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.setUpdateNoteName(target, null);
            }
        }, "targetId", targetId, "targetType", targetType, "schoolId", schoolId, "noteName", noteName);
    }
}

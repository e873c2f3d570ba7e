/*
 * Loads another user's profile and photo list through one SocialNetService. Each is a separate
 * post whose parsed result goes straight to FriendshipView2.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.base.SocialNetService;
import com.pelnevel.android.lyyd.social.friendship.FriendshipView2;

import java.util.List;

/** Loads a user's community profile and photos for the screen. */
public class FriendshipPresenter2 {
    private final FriendshipView2 view;
    private final SocialNetService service = new SocialNetService();

    public FriendshipPresenter2(FriendshipView2 view) {
        this.view = view;
    }

    /**
     * onFailure passes null, so showUserInfo must accept it.
     */
    public void loadUserInfo(String schoolId, String userId, String userType) {
        service.post("userInfo", new NetCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, UserInfo result, Object tag) {
                view.showUserInfo(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.showUserInfo(null);
            }
        }, "schoolId", schoolId, "userId", userId, "userType", userType);
    }

    public void loadSocialPhotos(String userId, String userType, String schoolId) {
        // The TypeToken keeps the List<String> element type for parsing, which a plain class
        // literal cannot express.
        service.post("photos", new NetCallback<List<String>>(new TypeToken<List<String>>() {
        }.getType()) {
            // No onFailure is overridden here, so a failed request never reaches showSocialPhotos.
            @Override
            public void onSuccess(String code, String msg, String data, List<String> result, Object tag) {
                view.showSocialPhotos(result);
            }
        }, "userId", userId, "userType", userType, "schoolId", schoolId);
    }
}

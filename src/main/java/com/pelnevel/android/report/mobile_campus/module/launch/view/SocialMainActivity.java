/*
 * Hosts the school community feed. initViews adds a SocialFragment to the container. It then
 * either stores an empty nickname or asks FriendshipPresenter2 to load the current user's info,
 * and always calls SocialPresenter.load. showUserInfo, the FriendshipView2 callback, saves the
 * loaded nickname in Hawk under "nickname". A toolbar icon opens a popup menu leading to the
 * user's posts, following list, follower list and messages. onRefresh forwards to the feed
 * fragment, and onDestroy clears AvatarUtil after the base teardown.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ActivityIntentApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.avatar.AvatarUtil;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.FriendshipView2;
import com.pelnevel.android.lyyd.social.friendship.MyPostActivity;
import com.pelnevel.android.lyyd.social.friendship.presenter.FriendshipPresenter2;
import com.pelnevel.android.lyyd.social.social.view.SocialFragment;
import com.pelnevel.android.lyyd.social.social.view.SocialMessageActivity;
import com.pelnevel.android.report.mobile_campus.module.social.SocialPresenter;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.List;

public class SocialMainActivity extends SocialBaseActivity implements FriendshipView2 {
    /**
     * Set in initToolbar and dereferenced in initListener, so toolbar setup must run before
     * listeners are bound.
     */
    private ImageView moreButton;
    /**
     * Kept so onRefresh can forward to it; null before initViews, in which case refresh does
     * nothing.
     */
    private SocialFragment feedFragment;
    private FriendshipPresenter2 friendshipPresenter;

    @Override
    public void initListener() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(moreButton);
            }
        });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result leaves any previously stored nickname in place.
        if (userInfo != null) {
            String nickname = userInfo.getNickName();
            PageLogUtil.log("setUserInfo", "nickName = " + nickname);
            Hawk.put("nickname", nickname);
        }
    }

    private void openUserList(FriendshipUserListActivity.UserListType type) {
        Intent intent = new Intent(context, FriendshipUserListActivity.class);
        // The enum value travels as a Serializable extra under "UserListType".
        intent.putExtra("UserListType", type);
        ((ActivityIntentApi) context).launchActivity(intent);
    }

    private void openMessages() {
        openActivity(SocialMessageActivity.class);
    }

    private void openMyPost() {
        Intent intent = new Intent(context, MyPostActivity.class);
        // getUser's result is dereferenced four times without a check, so a signed-in user is
        // required.
        UserEntity userInfo = UserInfoHolder.getUser();
        intent.putExtra("user_id", userInfo.getUserId());
        intent.putExtra("user_name", userInfo.getUserName());
        intent.putExtra("user_type", userInfo.getUserType());
        intent.putExtra("school_id", userInfo.getSchoolId());
        launchActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    private void showPopupMenu(View target) {
        PopupMenu popupMenu = new PopupMenu(context, target);
        popupMenu.getMenuInflater().inflate(R.menu.mobile_campus_social_menu, popupMenu.getMenu());
        try {
            // 通过反射让菜单显示图标
            Field mFieldPopup = popupMenu.getClass().getDeclaredField("mPopup");
            // mPopup is private in PopupMenu, so access must be opened. If the field is missing or
            // inaccessible, the exception is only printed and the menu still shows, without icons.
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.post) {
                    openMyPost();
                } else if (id == R.id.follow) {
                    openUserList(FriendshipUserListActivity.UserListType.FOLLOWING);
                } else if (id == R.id.fans) {
                    openUserList(FriendshipUserListActivity.UserListType.FOLLOWER);
                } else if (id == R.id.iMessage) {
                    openMessages();
                }
                // Every item, including an id with no branch, is reported as handled.
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }


    @Override
    public void onRefresh() {
        if (feedFragment != null) {
            feedFragment.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_main_activity;
    }

    @Override
    public void initViews() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        feedFragment = new SocialFragment();
        // The fragment is tagged with its simple class name, "SocialFragment".
        ft.add(R.id.fl_container, feedFragment, feedFragment.getClass().getSimpleName());
        ft.show(feedFragment);
        ft.commit();

        // 请求用户信息
        friendshipPresenter = new FriendshipPresenter2(this);
        // Without the phone flag, any earlier nickname is overwritten with an empty string.
        // Otherwise user info is requested by school id, user id and user type.
        if (!GlobalParamInfo.getInstance().getPhoneStatus().hasSchoolCirclePhone) {
            Hawk.put("nickname", "");
        } else {
            friendshipPresenter.loadUserInfo(UserInfoHolder.getUser().getSchoolId(), UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getUserType());
        }
        // Runs in both branches, after the fragment transaction has been committed.
        SocialPresenter.load();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AvatarUtil.clear();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(context.getResources().getString(R.string.school_community));
        // This returned view is the one initListener attaches the menu click to.
        moreButton = toolbarHelper.setRightIcon(R.mipmap.social_more);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void setRestrictPublishGroupIds(List<String> restrictPublishGroupId) {

    }
}

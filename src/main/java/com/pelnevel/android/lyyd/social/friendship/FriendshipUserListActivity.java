/*
 * Shows one of two lists for the signed-in user, chosen by the UserListType extra. The page name,
 * the toolbar title and the loader's "type" parameter all read the stored type, so they need
 * parseIntent to have found it first. The list loads when the views are set up, and again whenever
 * any activity started from here returns.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.SocialListLoader;

/** The users the signed-in user follows, or the fans (extra "UserListType"); a user opens the profile. */
public class FriendshipUserListActivity extends SocialBaseActivity {

    /**
     * Each constant carries the title that is shown and the value sent as the "type" parameter.
     */
    public enum UserListType {
        FOLLOWING("我的关注", "following"), FOLLOWER("我的粉丝", "follower");

        final String title;
        final String param;

        UserListType(String title, String param) {
            this.title = title;
            this.param = param;
        }
    }

    private UserListType type;

    @Override
    public boolean parseIntent(Intent intent) {
        type = (UserListType) intent.getSerializableExtra("UserListType");
        // A missing extra gives false and leaves type null.
        return type != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_list;
    }

    @Override
    public String getPageName() {
        return type.title;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(type.title);
    }

    @Override
    public void initViews() {
        loadData();
    }

    /** A profile that comes back (follows changed there) reloads the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code, a cancelled return included.
        loadData();
    }

    @Override
    public void loadData() {
        new SocialListLoader().load(this, (ListView) findView(R.id.social_list), findView(R.id.common_multi_state_view), "follows",
                "type", type.param);
    }
}

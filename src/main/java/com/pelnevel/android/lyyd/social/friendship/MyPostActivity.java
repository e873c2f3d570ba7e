/*
 * Lists the posts of the user named in the intent extras. Only user_id is required; the other
 * three may be absent. The id, type and school go to the "posts" list request, and the name only
 * titles the toolbar.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.SocialListLoader;

/** One user's posts (extras user_id, user_name, user_type, school_id), newest first. */
public class MyPostActivity extends SocialBaseActivity {
    private String userId;
    private String userName;
    private String userType;
    private String schoolId;

    @Override
    public boolean parseIntent(Intent intent) {
        userId = intent.getStringExtra("user_id");
        userName = intent.getStringExtra("user_name");
        userType = intent.getStringExtra("user_type");
        schoolId = intent.getStringExtra("school_id");
        return userId != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_list;
    }

    @Override
    public String getPageName() {
        return "动态";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // A missing user_name leaves just the suffix, for example "的动态".
        toolbarHelper.setTitle((userName == null ? "" : userName) + "的动态");
    }

    @Override
    public void initViews() {
        loadData();
    }

    @Override
    public void loadData() {
        // userType and schoolId are passed even when they are null.
        new SocialListLoader().load(this, (ListView) findView(R.id.social_list), findView(R.id.common_multi_state_view), "posts",
                "userId", userId, "userType", userType, "schoolId", schoolId);
    }
}

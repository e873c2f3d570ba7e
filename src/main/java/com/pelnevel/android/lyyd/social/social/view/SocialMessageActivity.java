/*
 * Shows the signed-in user's community messages in the shared social list layout, with a fixed
 * page name and title. It loads the "messages" end with no extra parameters.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.SocialListLoader;

/** The signed-in user's community messages: new fans and what others said, newest first. */
public class SocialMessageActivity extends SocialBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.social_list;
    }

    @Override
    public String getPageName() {
        return "消息";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("消息");
    }

    @Override
    public void initViews() {
        loadData();
    }

    @Override
    public void loadData() {
        // Each load builds a fresh loader and looks up the list and state views again.
        new SocialListLoader().load(this, (ListView) findView(R.id.social_list), findView(R.id.common_multi_state_view), "messages");
    }
}

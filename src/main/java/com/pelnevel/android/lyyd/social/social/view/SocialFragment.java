/*
 * Shows the school community feed in the shared social list layout. It loads the "feed" end once
 * the views are found, and again on each refresh call.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialListLoader;

/** The community's feed: the school's posts, newest first; a post opens its author's profile. */
public class SocialFragment extends BaseFragment {
    private ListView list;
    private MultiStateView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.social_list;
    }

    @Override
    public String getPageName() {
        return "校园圈";
    }

    @Override
    public void initViews() {
        list = findView(R.id.social_list);
        stateView = findView(R.id.common_multi_state_view);
        refresh();
    }

    /**
     * Uses the list and state views found in initViews, so it must not run before them. Each call
     * builds a new loader.
     */
    public void refresh() {
        new SocialListLoader().load(activity, list, stateView, "feed");
    }
}

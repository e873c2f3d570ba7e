/*
 * Acts as a pass-through screen that forwards to the meeting route as soon as its views are
 * initialised and then closes itself.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;

public class MeetingActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        // Calling finish right after navigating removes this activity from the back stack, so
        // pressing back from the meeting route does not land here.
        navigateTo(context, RouteConstants.MEETING_ROUTE, null);
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}

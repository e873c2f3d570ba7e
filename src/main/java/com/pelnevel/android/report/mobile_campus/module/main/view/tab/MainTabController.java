package com.pelnevel.android.report.mobile_campus.module.main.view.tab;

import com.pelnevel.android.report.mobile_campus.commond.widget.BadgeLayout;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.ExtendedMainViewCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.MainAppPageCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.UnreadNumListener;

import java.util.ArrayList;

/**
 * The main screen's tab controller, the host of the home and work pages: keeps the apps' unread
 * counts for the page that listens, and the bottom bar's unread marks.
 */
public class MainTabController implements ExtendedMainViewCallback, MainAppPageCallback {
    private BadgeLayout badgeLayout;
    private UnreadNumListener listener;
    private final ArrayList<UnreadNum> unreadNums = new ArrayList<>();

    public MainTabController(BadgeLayout badgeLayout) {
        this.badgeLayout = badgeLayout;
    }

    @Override
    public void bind(UnreadNumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMainListLoaded() {
        refresh();
    }

    @Override
    public void setHasUnread(boolean hasUnread) {
        if (badgeLayout != null) badgeLayout.setMainNum(hasUnread);
    }

    @Override
    public ArrayList<UnreadNum> getUnreadNums() {
        return unreadNums;
    }

    /** Hands the counts to the listening page again (the home tab shown anew). */
    public void refresh() {
        if (listener != null) listener.onUnreadNumsChanged(unreadNums);
    }

    public void release() {
        listener = null;
        badgeLayout = null;
    }
}

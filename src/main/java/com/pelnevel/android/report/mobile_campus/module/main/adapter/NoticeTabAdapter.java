/*
 * Drives a CardListAdapter card from unified notices. setTabs fills the inherited tabs from the
 * server's tab beans, setData swaps in the chosen tab's notices and the failed flag, and rows()
 * turns each notice into its title. Tab, 刷新 and 更多 taps all go out through one NoticeTabListener,
 * and each tap does nothing while no listener is set.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;

import java.util.ArrayList;
import java.util.List;

/** The unified notice card: its tabs, the chosen tab's notices, 刷新 and 更多. */
public class NoticeTabAdapter extends CardListAdapter {
    public interface NoticeTabListener {
        void onTabSelected(int position);

        void onRefreshClick(View view);

        void onMoreClick();

        void onTabClick(int position);
    }

    private List<UnifyNotificationBean> notices;
    private NoticeTabListener listener;

    /**
     * The list is kept as given, not copied. It must not be null, because rows() iterates it
     * directly until setData replaces it.
     */
    public NoticeTabAdapter(List<UnifyNotificationBean> notices) {
        this.notices = notices;
    }

    /**
     * Replaces the inherited tab list rather than adding to it, with one label per bean in the
     * same order. It does not notify the adapter itself.
     */
    public void setTabs(List<MainList.Data17Bean.TabBean> tabList) {
        tabs = new ArrayList<>();
        for (MainList.Data17Bean.TabBean tab : tabList) tabs.add(tab.getTabName());
    }

    public void setNoticeTabListener(NoticeTabListener listener) {
        this.listener = listener;
    }

    public void setData(boolean failed, List<UnifyNotificationBean> notices) {
        this.failed = failed;
        // A null list becomes an empty one so that rows() can still iterate it.
        this.notices = notices == null ? new ArrayList<>() : notices;
        notifyDataSetChanged();
    }

    @Override
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (UnifyNotificationBean notice : notices) rows.add(notice.getTitle());
        return rows;
    }

    @Override
    protected void onTabClick(int position) {
        // Both callbacks get the same position, and onTabSelected always runs before onTabClick.
        if (listener != null) {
            listener.onTabSelected(position);
            listener.onTabClick(position);
        }
    }

    @Override
    protected View.OnClickListener refreshAction() {
        return v -> {
            if (listener != null) listener.onRefreshClick(v);
        };
    }

    @Override
    protected View.OnClickListener moreAction() {
        return v -> {
            if (listener != null) listener.onMoreClick();
        };
    }
}

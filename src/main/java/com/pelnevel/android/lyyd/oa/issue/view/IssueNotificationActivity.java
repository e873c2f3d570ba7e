/*
 * Shows a paged list of issue notifications; pulling down reloads from the first page and pulling
 * up appends the next page. currentPage drives both the request and how the reply is applied: page
 * 1 replaces the adapter's items and shows the loading state, while later pages append. Tapping a
 * row opens the detail screen with isClick false.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.Notification;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.List;

public class IssueNotificationActivity extends BaseActivityEx {
    private PullToRefreshLayout refreshLayout;
    private MultiStateView multiStateView;
    private ListView listView;
    private NotificationAdapter adapter;
    private IssueApi repository;

    /**
     * Next page to request, starting at 1; refresh resets it to 1, and it advances only after a
     * successful reply.
     */
    private int currentPage = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_issue_activity_notificaiton;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the reply replace the list instead of appending to it.
                currentPage = 1;
                loadNotifications();
            }

            @Override
            public void onLoadMore() {
                // Requests whatever page the last success advanced to, without resetting.
                loadNotifications();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", adapter.getItem(position).WF_ORUNID);
                bundle.putBoolean("isClick", false);
                navigateTo(context, RouteConstants.ISSUE_DETAIL, bundle);
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("议题通知");
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.common_refresh_layout);
        multiStateView = (MultiStateView) findViewById(R.id.common_multi_state_view);
        listView = (ListView) findViewById(R.id.common_refresh_lv);
        refreshLayout.setPullUpToLoadEnable(true);
        adapter = new NotificationAdapter();
        repository = new IssueApi();
        listView.setAdapter(adapter);
        loadNotifications();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    private void loadNotifications() {
        // The callback reads currentPage when the reply arrives, not when the request is made, so
        // the value at that moment decides between replace and append.
        NetCallback<Notification> callback = new NetCallback<Notification>(Notification.class) {
            @Override
            public void onFinish(Object o) {
                if (adapter.getCount() > 0) {
                    showContent(multiStateView);
                } else{
                    showEmpty(multiStateView);
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                if (currentPage == 1) {
                    showLoading(multiStateView);
                }
            }

            @Override
            public void onFailure(String code, String level, String data, Object o) {
                showEmpty(multiStateView);
            }

            @Override
            public void onSuccess(String code, String msg, String data, Notification notification, Object o) {
                // Only the first row's data list is used as items.
                if (currentPage == 1) {
                    adapter.setItems(notification.rows.get(0).data);
                } else {
                    adapter.appendItems(notification.rows.get(0).data);
                }
                // Advances while the reply's total is at least the page just loaded; e.g. with
                // total 3, loading page 3 moves currentPage to 4, while loading page 4 leaves it
                // at 4.
                if (notification.total >= currentPage) {
                    currentPage++;
                }
            }
        };
        // The page size is fixed at 10, and both values are sent as strings.
        repository.setCallback(callback).loadNotifications(String.valueOf(currentPage), "10");
    }


    /**
     * Keeps the list given to setItems itself, so appendItems adds into that same list object;
     * getCount is zero until setItems runs.
     */
    static class NotificationAdapter extends BaseAdapter {
        private List<Notification.RowsBean.DataBean> items;

        public void setItems(List<Notification.RowsBean.DataBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<Notification.RowsBean.DataBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Notification.RowsBean.DataBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the holder stored in its tag, so the view lookups run only
         * once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            NotificationAdapter.NotificationViewHolder holder;
            if (convertView == null) {
                holder = new NotificationAdapter.NotificationViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.mobile_campus_oa_issue_view_notification, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.locationView = (TextView) convertView.findViewById(R.id.tvLocation);
                holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
                holder.peopleView = (TextView) convertView.findViewById(R.id.tvPeople);
                holder.stateCheckBox = (CheckBox) convertView.findViewById(R.id.cbState);

                convertView.setTag(holder);
            } else {
                holder = (NotificationAdapter.NotificationViewHolder) convertView.getTag();
            }
            Notification.RowsBean.DataBean dataBean = getItem(position);
            holder.titleView.setText(dataBean.SUBJECT);
            holder.locationView.setText(dataBean.HYDD);
            holder.timeView.setText(dataBean.HYSJ);
            // Hides the people line when ZCY is empty, so a recycled row never shows a previous
            // item's value there.
            if (!TextUtils.isEmpty(dataBean.ZCY)) {
                holder.peopleView.setText(dataBean.ZCY);
                holder.peopleView.setVisibility(View.VISIBLE);
            } else {
                holder.peopleView.setVisibility(View.GONE);
            }
            return convertView;
        }

        static class NotificationViewHolder {
            TextView titleView;
            TextView locationView;
            TextView timeView;
            TextView peopleView;
            CheckBox stateCheckBox;
        }
    }
}

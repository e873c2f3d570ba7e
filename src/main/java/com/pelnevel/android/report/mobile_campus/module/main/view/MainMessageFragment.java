/*
 * Shows a paged list of notifications in a ListView with pull-up loading, using a MultiStateView
 * for the loading, empty and content states. loadNotifications sends the current page number to
 * NotificationPresenter. Page 1 replaces the adapter data and later pages are appended; page
 * advances only when a response has items, and an empty response turns pull-up loading off.
 * Tapping an item opens the notification detail route, or launches the item's app through
 * AppJumper when the item carries one.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainMessageAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;
import com.pelnevel.android.report.mobile_campus.module.main.model.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面消息列表的fragment
 */
@Deprecated
public class MainMessageFragment extends BaseFragment {

    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private MainMessageAdapter adapter;

    /**
     * Set in onAttach when the host activity implements MessageListener.
     */
    private MessageListener listener;

    private NotificationPresenter notificationModel;

    /**
     * Holds the first page only: setNotifications clears and refills it, while appended pages go
     * straight to the adapter.
     */
    private List<MainNotification> notifications = new ArrayList<>();

    /**
     * Next page to request, starting at 1. onStart and onSuccess check for page 1 to tell a first
     * load from a load-more.
     */
    private int page = 1;

    public interface MessageListener {

    }

    private void loadNotifications() {
        notificationModel.getNotifications(new ApiCallback<MainNotification>(MainNotification.class) {

            // Stops both refresh indicators and picks the state from the adapter's row count. This
            // runs after onSuccess or onFailure, so a failed load-more with earlier rows still
            // shows content.
            @Override
            public void onFinish(Object requestTag) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);

                if (adapter.getCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                // Only the first page shows the full loading state; later pages show only the
                // pull-up indicator.
                if (page == 1) {
                    showLoading(stateView);
                }
            }

            @Override
            public void onFailure(String retCode, String retMsg, String logId, Object requestTag) {
                showToast(retMsg);
            }

            @Override
            public void onSuccess(String retCode, String retMsg, String logId, ArrayList<MainNotification> data, Object requestTag) {
                if (page == 1) {
                    setNotifications(data);
                } else {
                    appendNotifications(data);
                }

                // An empty page turns off pull-up loading and leaves page unchanged; a non-empty
                // page moves on to the next number.
                if (!data.isEmpty()) {
                    page++;
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
            }
        }).execute(String.valueOf(page));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_main_fragment_messagelist;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        listView = (ListView) findView(R.id.common_refresh_lv);

        // Pull-down refresh is disabled and onRefresh is empty, so paging comes only from pull-up
        // loading.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(true);

        adapter = new MainMessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);

        notificationModel = new NotificationPresenter();
        loadNotifications();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainNotification mainNotification = adapter.getItem(position);
                // An item with isEmc == 1 opens the detail without CONTENT. Otherwise, an item
                // whose EXT app is null or has an empty LX opens the detail with its CONTENT, and
                // any other item opens its app.
                if (mainNotification.isEmc == 1) {
                    openNotification(mainNotification, false);
                } else {
                    AppInfo app = adapter.getItem(position).getEXT();
                    if (app == null || TextUtils.isEmpty(app.getLX())) {
                        openNotification(mainNotification, true);
                    } else {
                        AppJumper.openApp((BaseActivity) activity, app);
                    }
                }
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onLoadMore() {
                loadNotifications();
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public boolean isEventBusEnabled(Bundle arguments) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MessageListener) {
            setListener((MessageListener) activity);
        }
    }

    /**
     * Adds rows to the adapter only. An empty append with no earlier rows shows the empty-notice
     * page.
     */
    public void appendNotifications(List<MainNotification> appendData) {
        adapter.addData(appendData);
        if (adapter.getCount() > 0) {
            showContent(stateView);
        } else {
            showPage(stateView, CampusPage.EMPTY_NOTICE);
        }
    }

    /**
     * Null or empty input clears the list and shows the empty-notice page. Non-empty input is
     * copied into the field before the field is handed to the adapter.
     */
    public void setNotifications(List<MainNotification> notifications) {
        if (notifications == null || notifications.isEmpty()) {
            this.notifications.clear();
            adapter.setData(this.notifications);
            showPage(stateView, CampusPage.EMPTY_NOTICE);
        } else {
            this.notifications.clear();
            this.notifications.addAll(notifications);
            if (adapter != null) {
                adapter.setData(this.notifications);
                showContent(stateView);
            }
        }
    }
    /**
     * Builds the detail arguments: channelCode, XLH as a string under "xlh", and the title.
     * CONTENT is added only when hasContent is true.
     */
    private void openNotification(MainNotification notification, boolean hasContent) {
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", notification.channelCode);
        bundle.putString("xlh", String.valueOf(notification.XLH));
        bundle.putString("title", notification.TITLE);
        if (hasContent) {
            bundle.putString("CONTENT", notification.CONTENT);
        }
        ((BaseActivity) activity).navigateTo((BaseActivity) activity, RouteConstants.MOBILE_CAMPUS_NOTIFICATION_DETAIL,bundle);
    }

    private void setListener(MessageListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a paged, searchable list of unified notifications filtered by a tab. parseIntent reads the
 * title, an optional base URL and the tab list JSON. initViews builds the tab strip, the list, the
 * tab-picker dialog and the service, then loads page 1. The tab click, the dialog OK button, the
 * search key and pull-to-refresh all reset pageIndex to 1 and call loadNotifications; load-more
 * increments it instead. Each request reads the trimmed search text and the tab at the adapter's
 * selected index. initListener uses tabAdapter and sortDialog, so it needs initViews to have run
 * first.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.UnifyNotificationAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.UnifyNotificationTabAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.NotificationService;
import com.pelnevel.android.report.mobile_campus.module.main.widget.CenterLayoutManager;
import com.pelnevel.android.report.mobile_campus.module.main.widget.TabSelectDialog;
import com.noober.background.view.BLEditText;

import java.util.ArrayList;
import java.util.List;

public class UnifyNotificationActivity extends BaseActivityEx {

    String title;
    String baseUrl;
    String tabJson;
    List<MainList.Data17Bean.TabBean> tabs;

    RecyclerView tabRecyclerView;
    ImageView sortIcon;
    BLEditText searchEdit;
    UnifyNotificationTabAdapter tabAdapter;
    CenterLayoutManager tabLayoutManager;
    ListView listView;
    PullToRefreshLayout refreshLayout;
    MultiStateView stateView;
    UnifyNotificationAdapter notificationAdapter;

    NotificationService notificationService;
    TabSelectDialog sortDialog;

    /**
     * A 1-based page number, shared by every trigger and by the response callbacks.
     */
    private int pageIndex = 1;
    /**
     * Both the request size and the threshold used to decide whether another page may exist.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_unify_notification;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // Falls back to the fixed default title when the "title" extra is missing or empty.
        toolbarHelper.setTitle(TextUtils.isEmpty(title) ? "统一资讯" : title);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        title = intent.getStringExtra("title");
        baseUrl = intent.getStringExtra("baseUrl");
        tabJson = intent.getStringExtra("jsonStr");
        return true;
    }

    @Override
    public void initViews() {
        tabRecyclerView = findViewByIdTyped(R.id.mTabRecyclerView);
        sortIcon = findViewByIdTyped(R.id.ivSort);
        searchEdit = findViewByIdTyped(R.id.etContent);
        Gson gson = new Gson();
        // Tabs come from the "jsonStr" extra. loadNotifications indexes this list by the adapter's
        // selected index, so the list must contain that index.
        tabs = gson.fromJson(tabJson, new TypeToken<List<MainList.Data17Bean.TabBean>>() {
        }.getType());
        PageLogUtil.logObject("mTabDatas", tabs);

        tabLayoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabAdapter = new UnifyNotificationTabAdapter(getContext(), true);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setTabs(tabs);

        listView = findViewByIdTyped(R.id.common_refresh_lv);
        refreshLayout = findViewByIdTyped(R.id.common_refresh_layout);
        stateView = findViewByIdTyped(R.id.common_multi_state_view);

        notificationAdapter = new UnifyNotificationAdapter(getContext());
        listView.setDivider(null);
        listView.setAdapter(notificationAdapter);
        refreshLayout.setPullUpToLoadEnable(true);

        // The dialog is built on the same tabs list, so an index it reports is also a valid index
        // into tabAdapter.
        sortDialog = new TabSelectDialog(getContext(), tabs);
        sortDialog.setListener(new TabSelectDialog.TabSelectListener() {
            @Override
            public void onCancel(View v) {
                sortDialog.dismiss();
            }

            @Override
            public void onOk(View v, int index) {
                sortDialog.dismiss();
                // Picking the tab that is already selected only closes the dialog, without
                // reloading.
                if (tabAdapter.getSelectedIndex() != index) {
                    // Scrolls the strip to the tab, marks it selected and redraws it before the
                    // reload, so the request reads the new index.
                    tabRecyclerView.smoothScrollToPosition(index);
                    tabAdapter.setSelectedIndex(index);
                    tabAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadNotifications(true);
                }
            }
        });

        notificationService = new NotificationService();
        // The base URL is replaced only when one was passed; otherwise the service keeps its own.
        if (!TextUtils.isEmpty(baseUrl)) {
            notificationService.setBaseUrl(baseUrl);
        }
        pageIndex = 1;
        loadNotifications(true);
    }


    @Override
    public void initListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reloads. Returning true consumes every editor action,
                // including the non-search ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LoadingDialogUtil.hideSoftInput(getContext());
                    pageIndex = 1;
                    loadNotifications(true);
                }
                return true;
            }
        });

        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tab index to the dialog's selectTab, but not while the dialog
                // is already showing.
                if (sortDialog != null && !sortDialog.isShowing()) {
                    int curSel = tabAdapter.getSelectedIndex();
                    sortDialog.selectTab(curSel);
                }
            }
        });

        tabAdapter.setOnTabClickListener(new UnifyNotificationTabAdapter.UnifyNotificationTabClickListener() {
            @Override
            public void onTabClick(int index) {
                if (tabAdapter.getSelectedIndex() != index) {
                    tabRecyclerView.smoothScrollToPosition(index);
                    tabAdapter.setSelectedIndex(index);
                    tabAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadNotifications(true);
                }
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1 and turns load-more back on, in case an earlier
                // short page switched it off.
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                // false skips the modal loading dialog, because the pull-to-refresh indicator is
                // already visible.
                loadNotifications(false);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailure steps it back if the request
                // fails.
                pageIndex++;
                loadNotifications(false);
            }
        });
    }

    /**
     * isShow chooses whether a blocking loading dialog appears; user-driven reloads pass true and
     * pull gestures pass false.
     */
    private void loadNotifications(boolean isShow) {
        if (isShow) {
            LoadingDialogUtil.show(getContext(), false);
        }
        String searchStr = searchEdit.getText().toString().trim();
        String type = tabs.get(tabAdapter.getSelectedIndex()).getTabId();
        // Page number and size are sent as strings built from the ints.
        notificationService.getNotificationList(searchStr, type, pageIndex + "", pageSize + "", new ApiCallback<UnifyNotificationBean>(UnifyNotificationBean.class) {
            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // The rollback keeps paging in step. For example, if loading page 3 fails,
                // pageIndex returns to 2, so the next load-more asks for page 3 again. Page 1 is
                // never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<UnifyNotificationBean> results, Object tag) {
                // Page 1 replaces the adapter's rows, and every later page appends to them.
                if (pageIndex == 1) {
                    notificationAdapter.setDatas(results);
                } else {
                    notificationAdapter.addDatas(results);
                }
                // A full page leaves load-more on. With pageSize 10, receiving 10 rows allows
                // another pull-up, while 7 rows or a null list disables it.
                if (results != null && results.size() >= pageSize) {
                    refreshLayout.setPullUpToLoadEnable(true);
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                // Chooses the content or the empty state by the adapter's total row count, not by
                // this response, so rows loaded earlier keep the content view showing.
                if (notificationAdapter.getCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }
}

/*
 * Loads the app list in initViews through AppListModel, showing the loading state while the
 * request is under way. On success it rebuilds one group view per non-empty group, each with its
 * own four-column grid and AppAdapter, and collects every shown app into appInfoList. On failure
 * it shows the network-error page, or the error page with the server's message. After each
 * successful load the listener learns whether there are more than MANY_APPS apps. newInstance
 * keeps the AppPageCallback in a field, not in the arguments.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.api.model.AppListModel;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.AppPageCallback;

import java.util.ArrayList;

/** The work tab's apps page: the user's apps by group; a tap opens the app. */
public class AppFragment extends BaseFragment {
    /** More apps than two rows of the grid: the work tab then offers the search. */
    private static final int MANY_APPS = 8;

    /**
     * Told after each successful load with hasManyApps(); not told when the load fails.
     */
    public interface OnAppListLoadedListener {
        void onDataLoaded(boolean shouldShowManagerBtn);
    }

    private final AppListModel listModel = new AppListModel();
    /**
     * All shown apps in group order. It is filled only by showGroups, so it is empty until the
     * first successful load. getAppInfoList returns this same live list.
     */
    private final ArrayList<YDAPPInfo.DATABean> appInfoList = new ArrayList<>();
    private AppPageCallback callback;
    private OnAppListLoadedListener listener;
    private MultiStateView stateView;
    private LinearLayout groupsLayout;

    public static AppFragment newInstance(AppPageCallback callback) {
        AppFragment fragment = new AppFragment();
        fragment.setArguments(new Bundle());
        // The callback is kept in a field only; the arguments Bundle stays empty.
        fragment.callback = callback;
        return fragment;
    }

    public void setListener(OnAppListLoadedListener listener) {
        this.listener = listener;
    }

    public boolean hasManyApps() {
        // Example: 9 apps gives true, exactly 8 gives false.
        return appInfoList.size() > MANY_APPS;
    }

    public ArrayList<YDAPPInfo.DATABean> getAppInfoList() {
        return appInfoList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment;
    }

    @Override
    public String getPageName() {
        return "应用";
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.app_state_view);
        groupsLayout = findView(R.id.ll_app_groups);
        // The load starts each time initViews runs.
        loadApps();
    }

    private void loadApps() {
        listModel.loadAppList(new ListCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onStart(Object tag) {
                showLoading(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<YDAPPInfo> groups, Object tag) {
                showGroups(groups);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // A NETWORK_ERROR code shows CampusPage.ERROR_NETWORK; any other failure shows
                // Page.ERROR carrying the message.
                showPage(stateView, BaseNetService.NETWORK_ERROR.equals(code) ? CampusPage.ERROR_NETWORK : Page.ERROR.extra(msg));
            }
        });
    }

    private void showGroups(ArrayList<YDAPPInfo> groups) {
        // Clearing both views and list together keeps them in step when showGroups runs again.
        groupsLayout.removeAllViews();
        appInfoList.clear();
        for (YDAPPInfo group : groups) {
            // A group whose DATA is null or empty gets no header and adds no apps.
            if (group.DATA == null || group.DATA.isEmpty()) continue;
            appInfoList.addAll(group.DATA);
            View groupView = LayoutInflater.from(context).inflate(R.layout.app_group, groupsLayout, false);
            ((TextView) groupView.findViewById(R.id.tv_group_name)).setText(group.YYFL);
            RecyclerView appsView = groupView.findViewById(R.id.rv_apps);
            appsView.setLayoutManager(new GridLayoutManager(context, 4));
            AppAdapter adapter = new AppAdapter();
            adapter.setData(group.DATA);
            // The position indexes group.DATA, the same list the adapter copied, so it picks the
            // tapped app as long as group.DATA is unchanged.
            adapter.setOnItemClickListener((view, position) -> AppJumper.openApp(context, group.DATA.get(position)));
            appsView.setAdapter(adapter);
            groupsLayout.addView(groupView);
        }
        // The empty state appears when no group had apps, including when the list of groups itself
        // is empty.
        if (appInfoList.isEmpty()) showEmpty(stateView);
        else showContent(stateView);
        // The listener is told after the state view is already set.
        if (listener != null) listener.onDataLoaded(hasManyApps());
    }
}

/*
 * Shows every app of the user in one flat grid. initViews sets up a four-column grid and sends
 * app/getAppList with body "{}" through a new BaseNetService. On success, the apps of each
 * returned group are flattened into the apps field, which the adapter shows. A tap reads from the
 * same field by position.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.ArrayList;
import java.util.List;

/** The main page's services tab: all the user's apps, four a row; a tap opens the app. */
public class ServiceFragment extends AppEntryFragment {
    /**
     * This list is shared by the click listener and the success callback, so positions match only
     * while the adapter shows this list.
     */
    private final List<YDAPPInfo.DATABean> apps = new ArrayList<>();

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_service;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        RecyclerView list = findView(R.id.common_refresh_lv);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        AppAdapter adapter = new AppAdapter();
        // position indexes into apps, which stays in step with the adapter because both see the
        // same list.
        adapter.setOnItemClickListener((view, position) -> openApp(apps.get(position)));
        list.setAdapter(adapter);
        // The service object is not kept, so nothing here can cancel the request when the tab
        // closes.
        new BaseNetService().executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/app/getAppList", "{}"),
                new ApiCallback<YDAPPInfo>(YDAPPInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data, ArrayList<YDAPPInfo> groups, Object tag) {
                        // apps is cleared first, so a second answer replaces the grid instead of
                        // adding to it.
                        apps.clear();
                        // Group boundaries are dropped. Groups of 3 and 5 apps give 8 cells, in
                        // two rows of four.
                        for (YDAPPInfo group : groups) apps.addAll(group.DATA);
                        adapter.setData(apps);
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        // The grid keeps its previous apps when a request fails.
                        showToast(msg);
                    }
                });
    }
}

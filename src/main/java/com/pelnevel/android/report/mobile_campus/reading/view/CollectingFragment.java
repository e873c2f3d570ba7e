/*
 * Shows the user's collected books fetched through ReadingApi, and reloads them when the user
 * pulls down or comes back from a detail screen. initViews creates the adapter and the requester,
 * then starts the first load. loadCollection sends a request whose success fills the adapter or
 * shows the reading-specific empty page, whose failure shows the network-error page, and whose
 * finish stops the refresh spinner. All loads share the one requester, which is cancelled in
 * onDestroyView.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingCollectingAdapter;
import com.pelnevel.android.report.mobile_campus.reading.api.ReadingApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import java.util.ArrayList;

/**
 * 我的收藏
 */

public class CollectingFragment extends BaseFragment {
    private ListView listView;
    private MobileCampusReadingCollectingAdapter adapter;
    private ReadingApi requester;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;

    /**
     * No values are put in the bundle, but an empty bundle is still set as the arguments.
     */
    public static CollectingFragment newInstance() {
        CollectingFragment fragment = new CollectingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                loadCollection();
            }

            // Pull-up loading is turned off in initViews and in reload, so there is no further
            // page to fetch here.
            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchMyCollect data = (SearchMyCollect) listView.getItemAtPosition(i);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                // Sends the tapped position along with the item under "position".
                bundle.putInt("position", i);
                // Uses request code 110, the same code as the borrowed list; onActivityResult here
                // reloads whatever code comes back.
                IntentUtil.startForResult(context, RouteConstants.READING_DETAIL, bundle,
                        R.anim.mobile_campus_reading_enter_anim,
                        R.anim.mobile_campus_reading_exit_anim, 110);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_reading_fragment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.common_single_lv_sub);
        refreshLayout = (PullToRefreshLayout) findView(R.id.id_stickynavlayout_innerscrollview);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        refreshLayout.setEnabled(true);
        refreshLayout.setPullUpToLoadEnable(false);
        adapter = new MobileCampusReadingCollectingAdapter();
        listView.setAdapter(adapter);
        // requester must exist before loadCollection runs, because loadCollection calls it
        // directly.
        requester = new ReadingApi();
        loadCollection();
    }

    /**
     * 加载收藏信息
     */
    private void loadCollection() {
        ListRequestCallback<SearchMyCollect> callback = new ListRequestCallback<SearchMyCollect>(SearchMyCollect.class) {
            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                // Stops the pull-down spinner once the request finishes.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msgCode, String errorCode, String requestCode, Object tag) {
                super.onFailure(msgCode, errorCode, requestCode, tag);
                // Switches to the network-error page carrying msgCode, then shows errorCode in a
                // toast.
                showPage(stateView, Page.NETWORK_ERROR.extra(msgCode));
                showToast(errorCode);
            }

            @Override
            public void onSuccess(String returnCode, String returnMsg, String requestCode, ArrayList<SearchMyCollect> returnData, Object tag) {
                // A null or empty list shows the empty page without touching the adapter. Any
                // non-empty list shows the content page and replaces the adapter's rows.
                if (returnData == null || returnData.isEmpty()) {
                    //内容为空
                    showPage(stateView, CampusPage.EMPTY_READING);
                } else {
                    showContent(stateView);
                    adapter.setData(returnData);
                }
            }

        };
        // send() starts the request; the callback above then updates this fragment's views.
        requester.getMyCollection(callback).send();
    }

    /**
     * 刷新所有内容
     */
    public void reload() {
        // Applies the same refresh settings as initViews before loading, so pull-down stays on and
        // pull-up stays off.
        refreshLayout.setEnabled(true);
        refreshLayout.setPullUpToLoadEnable(false);
        loadCollection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the detail screen, whatever its request or result code, triggers a full
        // reload.
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared requester once the views are gone, because its callbacks write to
        // those views.
        requester.cancel();
    }
}

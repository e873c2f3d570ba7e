/*
 * Shows the borrowing history page by page, ten records per request, from
 * ReadingApi.getBorrowHistory. pageIndex is shared state: loadPage sends it, and each successful
 * page that has rows advances it. Pull-to-refresh and resetAndReload set it back to 1, and a
 * success while it is 1 clears the adapter before adding rows. A footer note sits under the list
 * until it is tapped or load-more fires; both remove it and fetch the next page. Tapping a row
 * opens the detail route with request code 111, and any activity result reloads from page one.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHistoryAdapter;
import com.pelnevel.android.report.mobile_campus.reading.api.ReadingApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.entity.ReturnData;

/**
 * 历史借阅
 */

public class HistoryFragment extends BaseFragment {
    private PullToRefreshLayout refreshLayout;
    /**
     * The next page to request, counted from 1. It advances only after a page comes back with
     * rows.
     */
    private int pageIndex = 1;
    /**
     * Footer note added under the list in initViews and removed before each next-page load.
     */
    private TextView footerView;
    private ListView listView;
    private MobileCampusReadingHistoryAdapter adapter;
    private ReadingApi requester;
    /**
     * Time of the last row tap, used to ignore taps within 500 ms of the previous one.
     */
    private long lastClickTime;
    private MultiStateView stateView;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing in this class adds the footer again, so once removed it stays hidden.
                listView.removeFooterView(footerView);
                loadPage();
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next success clear the adapter before adding, so a
                // refresh replaces the rows instead of appending to them.
                pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                listView.removeFooterView(footerView);
                loadPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long currentTimeMillis = System.currentTimeMillis();
                // Same debounce as a tap rule: a tap at t=2000 after one at t=1800 is dropped, but
                // lastClickTime still moves to 2000.
                if (currentTimeMillis - lastClickTime > 500L) {
                    BaseReadingData data = (BaseReadingData) listView.getItemAtPosition(i);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", data);
                    // Request code 111 keeps history results apart from the 110 used by the other
                    // lists, though onActivityResult here reloads for any code.
                    IntentUtil.startForResult(context, RouteConstants.READING_DETAIL, bundle,
                            R.anim.mobile_campus_reading_enter_anim,
                            R.anim.mobile_campus_reading_exit_anim, 111);
                }
                lastClickTime = currentTimeMillis;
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

        // Pull-down starts disabled and pull-up enabled; resetAndReload restores this same pair.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(true);
        adapter = new MobileCampusReadingHistoryAdapter();
        footerView = new TextView(context);

        footerView.setText("仅显示最近一个月的数据");
        footerView.setBackgroundColor(0xffffffff);
        // Pads the footer on all four sides by the pixel value DensityUtils returns for 8 dp.
        int padding = DensityUtils.dp2px(context, 8.0F);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setGravity(Gravity.CENTER);
        // A ListView footer needs AbsListView.LayoutParams; this one fills the width and wraps its
        // text.
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added before setAdapter and marked not selectable, so the list treats it as disabled and
        // the row-click handler never receives it.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        requester = new ReadingApi();
        loadPage();
    }

    /**
     * 获取更多
     */
    private void loadPage() {
        // Sends the current pageIndex and a page size of "10" as strings; the size check in
        // onSuccess compares against the same 10.
        requester.getBorrowHistory(new EntityCallback<ReturnData>(ReturnData.class) {
            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingDialogUtil.dismiss();
                // Chooses empty or content from the adapter's total row count, so a failed or
                // empty later page still leaves the earlier rows on screen.
                if (adapter.getCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onFailure(String msgCode, String errorCode, String requestCode, Object tag) {
                super.onFailure(msgCode, errorCode, requestCode, tag);
                showToast(errorCode);
            }

            @Override
            public void onSuccess(String returnCode, String returnMsg, String requestCode, ReturnData data, Object tag) {
                // A null or empty page turns off pull-up loading and leaves pageIndex unchanged.
                if (data == null || data.returnData.isEmpty()) {
                    refreshLayout.setPullUpToLoadEnable(false);
                } else {
                    // Only page 1 clears the adapter, so a refresh replaces the rows and later
                    // pages append.
                    if (pageIndex == 1) {
                        adapter.clear();
                    }
                    // A page shorter than the requested 10 marks the end. For example, 7 rows set
                    // no-more-data, while exactly 10 keep loading on; if the next page is then
                    // empty, pull-up is disabled.
                    if (data.returnData.size() < 10) {
                        refreshLayout.setHasNoMoreData(true);
                    } else {
                        refreshLayout.setHasNoMoreData(false);
                    }
                    adapter.addData(data.returnData);
                    // Advances only after rows were added, so a failed request retries the same
                    // page next time.
                    pageIndex++;
                }
            }
        }).send(String.valueOf(pageIndex), "10");
    }

    /**
     * 重置信息并重新加载所有数据
     */
    public void resetAndReload() {
        // Clears the adapter at once instead of waiting for page 1, and restores the initial
        // refresh settings, so pull-up works again after an empty page turned it off.
        pageIndex = 1;
        adapter.clear();
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(true);
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the detail screen reloads the history from page 1.
        resetAndReload();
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
        // Cancels the shared requester after the views are destroyed, because its callbacks touch
        // the adapter and the views.
        requester.cancel();
    }
}

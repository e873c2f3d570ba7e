/*
 * Lists the books currently on loan from a list handed in at creation, with no network request of
 * its own. newInstance stores the list under "data", onCreate reads it into borrowList, and
 * initViews builds the adapter from it and switches the MultiStateView to the empty or content
 * page. updateData lets the owner replace the list later under the same empty-or-content rule.
 * Tapping a row opens the detail route for that item. Pull-to-refresh is switched off, and its
 * callbacks only reset the refresh state.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHomeAdapter;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;

import java.util.ArrayList;

/**
 * 当前借阅
 */

public class BorrowedBooksFragment extends BaseFragment {
    private ArrayList<HomePageData.CurrentBorrowBean> borrowList;
    private ListView listView;
    private MobileCampusReadingHomeAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    /**
     * Time of the last row tap in milliseconds, used to drop taps that come too close together. It
     * starts at 0, so the first tap always passes.
     */
    long lastClickTime;


    public static BorrowedBooksFragment newInstance(ArrayList<HomePageData.CurrentBorrowBean> borrowList) {
        BorrowedBooksFragment fragment = new BorrowedBooksFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", borrowList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a tap at t=1000 opens the detail, and a tap at t=1300 is ignored
                // because 300 is not over 500. lastClickTime is updated on every tap, so taps
                // arriving 400 ms apart keep being ignored after the first.
                if (currentTimeMillis - lastClickTime > 500L) {
                    HomePageData.CurrentBorrowBean data = (HomePageData.CurrentBorrowBean) listView.getItemAtPosition(i);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", data);
                    // Starts the detail route for a result with request code 110, passing the
                    // tapped bean under "data" and using the module's enter and exit animations.
                    IntentUtil.startForResult(context, RouteConstants.READING_DETAIL, bundle,
                            R.anim.mobile_campus_reading_enter_anim,
                            R.anim.mobile_campus_reading_exit_anim, 110);
                }
                lastClickTime = currentTimeMillis;
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {


            @Override
            public void onRefresh() {
                // Refresh only clears the spinner and loading flags; the rows change only through
                // updateData.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more reports no more data at once, because the whole list arrives up front.
                refreshLayout.setHasNoMoreData(true);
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

    /**
     * Replaces the adapter rows, then shows the empty page for zero rows and the content page
     * otherwise. adapter is created in initViews, so initViews must run before this is called.
     */
    public void updateData(ArrayList<HomePageData.CurrentBorrowBean> data) {
        adapter.setData(data);
        if (adapter.getCount() == 0) {
            showEmpty(stateView);
        } else {
            showContent(stateView);
        }
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.common_single_lv_sub);
        refreshLayout = (PullToRefreshLayout) findView(R.id.id_stickynavlayout_innerscrollview);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Both pull-down and pull-up are turned off, so the refresh listener fires only if they
        // are enabled again elsewhere.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(false);
        adapter = new MobileCampusReadingHomeAdapter();
        listView.setAdapter(adapter);
        // borrowList was set in onCreate from the "data" argument.
        adapter.setData(borrowList);
        if (adapter.getCount() == 0) {
            showEmpty(stateView);
        } else {
            showContent(stateView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            borrowList = getArguments().getParcelableArrayList("data");
        }
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }
}

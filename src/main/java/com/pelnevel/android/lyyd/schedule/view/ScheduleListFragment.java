/*
 * The adapter reads the items list directly. showSchedules refills that list, and render notifies
 * the adapter and switches the MultiStateView between content and empty. Data may arrive before
 * the views exist; showSchedules then only stores it, and initViews renders it once the adapter is
 * built. A tap routes by TASK_TYPE to one of two detail screens, started for a result.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected day's schedules under the calendar. A tap opens the schedule's detail (the user's
 * own) or its read-only OA detail; pulling down asks the host to load the month again.
 */
public class ScheduleListFragment extends BaseFragment {

    /** The host of the list: it loads the schedules again. */
    public interface ScheduleListCallback {
        void reloadSchedules();
    }

    /**
     * Shared with the adapter, and changed only by showSchedules.
     */
    private final List<ScheduleItem.DetailBean> items = new ArrayList<>();
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private CommonAdapter<ScheduleItem.DetailBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_fragment_list;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.schedule_state_view);
        refreshLayout = findView(R.id.schedule_refresh);
        // Only pull-down refresh is used, so loading more is turned off and onLoadMore stays
        // empty.
        refreshLayout.setPullUpToLoadEnable(false);
        ListView listView = findView(R.id.schedule_list);
        adapter = new CommonAdapter<ScheduleItem.DetailBean>(context, items, R.layout.mobile_campus_schedule_item) {
            @Override
            public void convert(CommonViewHolder helper, ScheduleItem.DetailBean item, int position) {
                // A row shows KSSJ - JSSJ, for example 09:00 - 10:30. A null place is shown blank.
                // SCHEDULE_COLOR 1 and 2 get a tag; any other value gets none.
                helper.setText(R.id.schedule_item_time, item.KSSJ + " - " + item.JSSJ)
                        .setText(R.id.schedule_item_title, item.TITLE)
                        .setText(R.id.schedule_item_place, TextUtils.isEmpty(item.LOCATE) ? "" : item.LOCATE)
                        .setText(R.id.schedule_item_tag, "1".equals(item.SCHEDULE_COLOR) ? "紧急"
                                : "2".equals(item.SCHEDULE_COLOR) ? "重要" : "");
            }
        };
        listView.setAdapter(adapter);
        // position is an index into items, the adapter's own list.
        listView.setOnItemClickListener((parent, view, position, id) -> open(items.get(position)));
        render();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A host that is no ScheduleListCallback cannot reload, so the spinner stops at
                // once. Otherwise it spins until showSchedules is called next and render stops it.
                if (getActivity() instanceof ScheduleListCallback) {
                    ((ScheduleListCallback) getActivity()).reloadSchedules();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /** Shows the day's schedules; null or none shows the empty page. */
    public void showSchedules(List<ScheduleItem.DetailBean> schedules) {
        items.clear();
        if (schedules != null) items.addAll(schedules);
        // Before initViews the views are null, so the list is only filled here and is shown later
        // by initViews.
        if (stateView != null) render();
    }

    private void render() {
        // Stops any pull-down spinner, whether or not the reload brought items.
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmpty(stateView);
        } else {
            showContent(stateView);
        }
    }

    private void open(ScheduleItem.DetailBean item) {
        Bundle bundle = new Bundle();
        String route;
        // Custom schedules pass SCHEDULE_ID and OA ones pass XLH, both under the key xlh, to
        // different detail routes.
        if ("customSchedule".equals(item.TASK_TYPE)) {
            bundle.putString("xlh", item.SCHEDULE_ID);
            route = RouteConstants.SCHEDULE_DETAIL;
        } else {
            bundle.putString("xlh", item.XLH);
            route = RouteConstants.OA_SCHEDULE_DETAIL;
        }
        ((BaseActivity) getActivity()).startActivityForResultByName(context, route, bundle, 3417);
    }
}

/*
 * Shows the user's meeting schedule as an expandable list grouped by period, with paged loading of
 * later entries. Each time the fragment resumes, loadJoinList replaces the adapter data and
 * chooses between the empty page and the content. Pulling up calls loadNextPage, which appends one
 * page at a time. The shared fields pageIndex and hasMore, together with the adapter's past-group
 * state, decide through canLoadMore whether pull-up stays enabled. Tapping an entry opens either
 * the week-plan detail or the general meeting detail, depending on its task type.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingArrangementAdapter;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.JoinList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * <p>
 * 会议日程
 * </p>
 */
public class MeetingArrangementFragment extends BaseFragment {
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;

    private MeetingArrangementAdapter arrangementAdapter;

    private MeetingDataRepository meetingRepository;

    /**
     * Number of the next page that loadNextPage requests. The first page comes with the join list,
     * so paging starts at 2 and is reset to 2 after every full reload.
     */
    private int pageIndex = 2;
    /**
     * Becomes false once a page holds fewer than 20 entries, which is the page size this code
     * assumes.
     */
    private boolean hasMore = true;

    public static MeetingArrangementFragment newInstance() {
        MeetingArrangementFragment fragment = new MeetingArrangementFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_fragment_arrangement;
    }

    /**
     * The repository is created in initViews, so it is released together with the view rather than
     * with the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        meetingRepository.release();
    }

    /**
     * Reloads the whole schedule. It relies on arrangementAdapter, refreshLayout and
     * meetingRepository, which initViews sets up.
     */
    private void loadJoinList() {
        ListRequestCallback<JoinList> callback = new ListRequestCallback<JoinList>(JoinList.class) {

            @Override
            public void onFinish(Object t) {
                // The list counts as empty when no group holds any child
                boolean isEmpty = arrangementAdapter.getGroupCount() <= 0;
                if (arrangementAdapter.getGroupCount() > 0) {
                    isEmpty = true;
                    int groupCount = arrangementAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        int childCount = arrangementAdapter.getChildrenCount(i);
                        if (childCount > 0) {
                            isEmpty = false;
                            break;
                        }
                    }
                }
                // A full reload restarts paging, so the next pull-up asks for page 2 again.
                pageIndex = 2;
                // Only the group at index 1 is counted for paging. Example: 20 children there keep
                // paging enabled, while 12 children turn it off.
                if (arrangementAdapter.getGroupCount() > 1) {
                    hasMore = arrangementAdapter.getChildrenCount(1) >= 20;
                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                }
                if (isEmpty) {
                    showPage(stateView, CampusPage.EMPTY_MEETING);
                } else {
                    showContent(stateView);
                }
            }

            @Override
            public void onStart(Object t) {
                showLoading(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, ArrayList<JoinList> list, Object t) {
                // An empty or null response leaves the adapter's existing data in place. onFinish
                // still runs its emptiness check on that data.
                if (list != null && list.size() > 0) {
                    arrangementAdapter.setData(list);
                }
            }
        };
        meetingRepository.setJoinListCallback(callback).getJoinList();
    }

    /**
     * Requests the page numbered pageIndex and appends its items to the adapter.
     */
    private void loadNextPage() {
        ListRequestCallback<JoinList.DATABean> callback = new ListRequestCallback<JoinList.DATABean>(JoinList.DATABean.class) {

            @Override
            public void onFinish(Object t) {
                // Runs on success and on failure alike, so the pull-up indicator always stops.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                arrangementAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg, String moreMsg, Object t) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String returnTime, ArrayList<JoinList.DATABean> list, Object t) {
                if (list != null) {
                    arrangementAdapter.addData(list);
                }
                // Example: page 2 returning 20 items moves pageIndex to 3. Returning 7 items, or
                // null, ends paging and disables pull-up.
                if (list == null || list.size() < 20) {
                    hasMore = false;
                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                } else {
                    pageIndex += 1;
                }
            }
        };
        meetingRepository.setJoinPageCallback(callback).getJoinListPage(String.valueOf(pageIndex));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        listView = (ExpandableListView) findView(R.id.exListView);

        // canLoadMore is called here before the adapter exists, so it returns false and pull-up
        // starts disabled until a load finishes.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(canLoadMore());

        arrangementAdapter = new MeetingArrangementAdapter();
        listView.setAdapter(arrangementAdapter);

        meetingRepository = new MeetingDataRepository();
    }

    /**
     * Pull-up loading is allowed only when the adapter exists, the past group isn't collapsed, and
     * more pages remain.
     */
    private boolean canLoadMore() {
        return !(arrangementAdapter == null || arrangementAdapter.isPastCollapsed()) && hasMore;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each child is a JoinList.DATABean. Its XLH is passed as "xlh" so the detail
                // screens can load the same meeting.
                JoinList.DATABean group = (JoinList.DATABean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                String xlh = group.XLH;
                Bundle bundle = new Bundle();
                bundle.putString("xlh", xlh);
                bundle.putString("TASK_TYPE", group.TASK_TYPE);
                // Week-plan entries also carry IS_JOIN and open the week detail. Every other task
                // type opens the general meeting detail.
                if (group.TASK_TYPE.equals("weekPlan")) {
                    bundle.putInt("IS_JOIN", group.IS_JOIN);
                    navigateTo(context, RouteConstants.MEETING_WEEK_DETAIL, bundle);
                } else {
                    navigateTo(context, RouteConstants.MEETING_DETAIL, bundle);
                }
                return false;
            }
        });
        findView(R.id.imgAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(context, RouteConstants.MEETING_ADD, null);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only the group whose TYPE is "past" changes the adapter's collapse state, which
                // canLoadMore reads, so pull-up availability is recomputed right after.
                if ("past".equals(arrangementAdapter.getGroup(groupPosition).TYPE)) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        arrangementAdapter.collapsePast();
                    } else {
                        arrangementAdapter.expandPast();
                    }
                    refreshLayout.setPullUpToLoadEnable(canLoadMore());
                    arrangementAdapter.notifyDataSetChanged();
                }
                // Returning false lets ExpandableListView also perform its default expand or
                // collapse of the tapped group.
                return false;
            }
        });
    }

    public boolean hasToolbar(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail or add
        // screens.
        loadJoinList();
    }
}

/*
 * Lists issues in grouped, expandable form and lets the user open one or flip its open state.
 * initViews wires the adapter and loads the list once with match "0". The callback fills the
 * adapter and, when finished, shows empty or content based on the group count. A child click opens
 * the detail screen with isClick true. The adapter's item click sends the opposite open state and,
 * on a confirmed success, writes it into the clicked row.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.module.adapter.IssueListAdapter;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.ChangeState;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

public class IssueMainActivity extends BaseActivityEx {
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    private IssueListAdapter listAdapter;
    private IssueApi repository;
    private MultiStateView multiStateView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_issue_activity;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        // Passes the child's WF_ORUNID as "id" and isClick true, which the detail screen forwards
        // to its fragment; returning false leaves the click unconsumed.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listAdapter.getChild(groupPosition, childPosition).WF_ORUNID);
                bundle.putBoolean("isClick", true);
                navigateTo(context, RouteConstants.ISSUE_DETAIL, bundle);
                return false;
            }
        });

        listAdapter.setItemClickListener(new IssueListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final View v, final int groupPosition, final int childPosition) {
                IssueList.RowsBean.DataBean dataBean = listAdapter.getChild(groupPosition, childPosition);
                // Toggle the open state of the clicked issue
                String newState = dataBean.ISOPEN.equals("0") ? "1" : "0";
                updateIssueState(newState,dataBean.WF_ORUNID, groupPosition,childPosition);
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("议题审议");
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.common_refresh_layout);
        expandableListView = (ExpandableListView) findViewById(R.id.common_refresh_expandlv);
        multiStateView = (MultiStateView) findViewById(R.id.common_multi_state_view);

        listAdapter = new IssueListAdapter();
        expandableListView.setDivider(null);
        expandableListView.setAdapter(listAdapter);
        // Pull-to-refresh and loading are turned off, so the list is fetched only by the request
        // below.
        refreshLayout.setEnabled(false);
        refreshLayout.setLoading(false);

        repository = new IssueApi();
        EntityCallback<IssueList> callback = new EntityCallback<IssueList>(IssueList.class) {
            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                if (listAdapter.getGroupCount() == 0) {
                    showEmpty(multiStateView);
                } else {
                    showContent(multiStateView);
                }
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                showLoading(multiStateView);
            }

            @Override
            public void onFailure(String code, String msg, String level, Object o) {
                super.onFailure(code, msg, level, o);
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String data, IssueList issueList, Object o) {
                // Replaces the adapter's data with the reply's rows; the group count read in
                // onFinish comes from this data.
                listAdapter.setData(issueList.rows);
            }
        };
        String match = "0";
        repository.setCallback(callback).loadIssueList(match);

    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    /**
     * Shows a loading dialog for the whole request. The clicked row's ISOPEN changes only when the
     * reply's success field is "true", but the list is redrawn either way.
     */
    private void updateIssueState(final String state, final String oruinId, final int groupPosition, final int childPosition){
        EntityCallback<ChangeState> callback = new EntityCallback<ChangeState>(ChangeState.class) {
            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                LoadingDialogUtil.dismiss();
            }
            @Override
            public void onStart(Object o) {
                super.onStart(o);
                LoadingDialogUtil.show(IssueMainActivity.this.context, false);
            }
            @Override
            public void onFailure(String code, String msg, String level, Object o) {
                super.onFailure(code, msg, level, o);
                showToast(msg);
            }
            @Override
            public void onSuccess(String code, String msg, String data, ChangeState changeState, Object o) {
                if (changeState.success.equals("true")){
                    listAdapter.getChild(groupPosition, childPosition).ISOPEN = state;
                }
                // Redraws after success or refusal, so the row always reflects its stored ISOPEN.
                listAdapter.notifyDataSetChanged();
            }
        };
        repository.setCallback(callback).changeOpenState(state,oruinId);
    }
}

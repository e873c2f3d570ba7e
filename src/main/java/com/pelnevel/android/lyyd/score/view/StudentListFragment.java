/*
 * Lists the students of one class and opens a student's score page on tap. The class id comes from
 * the "bjid" argument, HistoryRecordManager fetches the students, and StudentAdapter holds the
 * rows the ListView shows. Pull-to-refresh reruns the same request; loading more on pull-up is
 * turned off.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;

import java.util.ArrayList;

public class StudentListFragment extends BaseFragment {

    private String classId;

    private HistoryRecordManager repository;
    private StudentAdapter adapter;

    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        // The key "bjid" must match the one newInstance writes.
        classId = (String) getArguments().get("bjid");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_student_list;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        // Only pull-down refresh is used; onLoadMore is left empty to match.
        refreshLayout.setPullUpToLoadEnable(false);
        listView = (ListView) findView(R.id.common_refresh_lv);

        adapter = new StudentAdapter();
        listView.setAdapter(adapter);

        repository = new HistoryRecordManager();
        loadStudents();
    }

    private void loadStudents(){
        repository.queryStudents(new ListRequestCallback<StudentEntity>(StudentEntity.class){
            @Override
            public void onSuccess(String requestId, String tag, String rawResponse, ArrayList<StudentEntity> entity, Object notice) {
                // The reply replaces the adapter's rows, then the list is shown.
                adapter.setData(entity);
                showContent(stateView);
            }

            @Override
            public void onFinish(Object notice) {
                // Stops the refresh spinner whether or not rows arrived.
                super.onFinish(notice);
                refreshLayout.setRefreshing(false);
                // The check reads the adapter, not the reply, so any path that leaves zero rows
                // ends on the error state.
                if(adapter.getCount() == 0){
                    showErrorState(stateView);
                }
            }
        }).execute(classId);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the adapter by position, so the item must be a StudentEntity.
                StudentEntity entity = (StudentEntity) parent.getAdapter().getItem(position);

                Bundle bundle = new Bundle();
                // The name and id go under "studentName" and "studentId", the keys the
                // STUDENT_SCORE route receives.
                bundle.putString("studentName", entity.xm);
                bundle.putString("studentId", entity.xh);
                navigateTo(getActivity(), RouteConstants.STUDENT_SCORE, bundle);
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void refresh() {
        super.refresh();
        // Reruns the same request for classId, and its onFinish stops the spinner.
        loadStudents();
    }

    @Override
    public String getPageName() {
        return null;
    }

    public static StudentListFragment newInstance(String classId){
        Bundle bundle = new Bundle();
        bundle.putString("bjid", classId);

        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}

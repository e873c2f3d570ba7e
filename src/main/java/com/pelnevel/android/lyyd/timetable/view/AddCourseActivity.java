/*
 * Lists courses for one academy page by page in a pinned-header expandable list, and reacts to add
 * and remove results that CourseListPresenter reports back through the AddCourseView callbacks.
 * initViews reads the intent extras and starts the first load. Pull-to-refresh resets page to 1
 * and load-more increments it; onCourseListLoaded or onListLoadFailed then settles the list, the
 * state view and both refresh spinners. The page counter, courseFilter, presenter and view fields
 * are package-visible, so FilterClickListener and TimeFilterSelectListener can open the time popup
 * and restart loading from page 1. Successful adds and removals also refresh the timetable widget.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PinnedHeaderExpandableListView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.timetable.CourseFilter;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.TimetableRefresher;
import com.pelnevel.android.lyyd.timetable.adapter.CourseListAdapter;
import com.pelnevel.android.lyyd.timetable.presenter.CourseListPresenter;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.CourseItemEntity;
import com.pelnevel.android.lyyd.timetable.config.AuditCourseSettings;
import com.pelnevel.android.lyyd.timetable.widget.TimeFilterPopup;
import com.pelnevel.android.lyyd.report.baseapp.common.mvp.model.timetable.term.TermWeekCalculator;

import java.util.ArrayList;
import java.util.List;

public class AddCourseActivity extends BaseActivityEx implements
        PinnedHeaderExpandableListView.OnHeaderUpdateListener, AddCourseView {
    /**
     * Filter passed to every loadCourses call; it is read from the intent and changed in place by
     * TimeFilterSelectListener.
     */
    CourseFilter courseFilter;
    /**
     * Created by FilterClickListener on the first tap and reused on later taps.
     */
    TimeFilterPopup filterPopup;
    private boolean fromSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.add_course;
    }
    /**
     * All loaded pages, kept in load order; the adapter wraps this same list, so changes show up
     * after notifyDataSetChanged.
     */
    private List<CourseItemEntity> courses = new ArrayList<>();
    /**
     * Null until the first non-empty page arrives.
     */
    private CourseListAdapter adapter;

    PullToRefreshLayout refreshLayout;

    PinnedHeaderExpandableListView listView;

    AcademyEntity academy;
    CourseListPresenter presenter;
    /**
     * 1-based number of the last requested page; onListLoadFailed steps it back when a later page
     * fails.
     */
    int page = 1;
    TextView filterView;

    @Override
    public String getPageName() {
        return "course_aduitchoose";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }            

    private void refreshTimetableWidget() {
        TimetableRefresher.refresh(context);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over, and onCourseListLoaded clears courses because page is 1.
                page = 1;
                presenter.loadCourses(academy.getXydm(), courseFilter, page);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; if the request fails, onListLoadFailed rolls it
                // back so the next pull asks for the same page again.
                page++;
                presenter.loadCourses(academy.getXydm(), courseFilter, page);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group cannot collapse it and
                // groups stay expanded.
                return true;
            }
        }, false);
    }

    @Override
    public void onCourseListLoaded(List<CourseItemEntity> list) {
        // Page 1 replaces the list and later pages append to it. Example: pages 1 and 2 with 10
        // items each give 20 rows, and a refresh then clears back to the new page 1.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                courses.clear();
            }
            courses.addAll(list);
            if (adapter == null) {
                adapter = new CourseListAdapter(context, courses, presenter);
                listView.setAdapter(adapter);
                listView.setOnHeaderUpdateListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Every group is expanded after each load, including groups that a later page adds.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            showContent(stateView);
        } else if (page == 1) {
            showPage(stateView, Page.EMPTY_SEARCH_RESULT);
        } else if (courses != null && courses.size() > 0) {
            refreshLayout.setHasNoMoreData(true);
            YBGToastUtil.show(context, getString(R.string.no_more_data));
        } else {
            showPage(stateView, Page.EMPTY_SEARCH_RESULT);
        }
        // Both spinners are stopped whatever the outcome.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onRetry() {
        showProgress();
        // Reloads the current page instead of restarting from page 1.
        presenter.loadCourses(academy.getXydm(), courseFilter, page);
    }

    @Override
    public void onLoadFailed(String message) {
        LoadingDialogUtil.dismiss();
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.network_or_service_error);
        }
        YBGToastUtil.show(context, message);
    }

    private MultiStateView stateView;

    @Override
    public void onGroupHeaderUpdate(View view, int groupPosition) {
        if (view == null) {
            return;
        }
        // Header text is the group's string form followed by the fixed suffix 老师.
        Object group = adapter.getGroup(groupPosition);
        TextView text = (TextView) view;
        String str = group + "老师";
        text.setText(str);
    }

    @Override
    public void initViews() {
        // The academy extra must be present, because getXydm is called on it here and on every
        // later load.
        academy = (AcademyEntity) getIntent().getSerializableExtra("academy");
        courseFilter = (CourseFilter) getIntent().getSerializableExtra("courseFilter");
        fromSearch = getIntent().getBooleanExtra("from_search", false);

        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (PinnedHeaderExpandableListView) findView(R.id.common_refresh_pinned_header_expandlv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);

        // 上拉加载
        refreshLayout.setPullUpToLoadEnable(true);
        listView.setGroupIndicator(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        presenter = new CourseListPresenter(this);
        // The spinner shows at once because the first page is requested before any content exists.
        refreshLayout.setRefreshing(true);
        // A null getXydm is sent as an empty string.
        String xydm = academy.getXydm() == null ? "" : academy.getXydm();
        presenter.loadCourses(xydm, courseFilter, page);
    }

    @Override
    public void onActionFailed(String message) {
        hideProgress();
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.network_or_service_error);
        }
        YBGToastUtil.show(context, message);
    }

    @Override
    public void onAddCourseResult(final CourseDetailEntity course, int result) {
        String msg = null;
        // Case 1 falls through into case 3. It sets a success message and refreshes the widget;
        // case 3 then marks the course added and shows a success toast because msg is set. Reached
        // directly, case 3 has msg null and shows the course_added toast instead.
        switch (result) {
            case 0:
                msg = getString(R.string.network_or_service_error);
                YBGToastUtil.show(context, msg);
                break;
            case 1:
                msg = getString(R.string.add_course_success);
                refreshTimetableWidget();
            case 3:
                if (course != null) {
                    course.setIsAdded(true);
                    adapter.notifyDataSetChanged();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.course_added);
                    YBGToastUtil.show(context, msg);
                } else {
                    YBGToastUtil.showSuccess(context, msg);
                }
                break;
            case 2:
                // Code 2 asks for confirmation; confirming calls addCourse again with true, and
                // that result comes back into this method.
                ConfirmDialog dialog = new ConfirmDialog(context,
                        getString(R.string.conflict_course_tips), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showProgress();
                        presenter.addCourse(course, true);
                    }
                });
                dialog.show();
                break;
        }
        // Runs for every code, including 2 while the dialog is still open.
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful return for request 3364, the list reloads from page 1.
        if (resultCode == RESULT_OK && requestCode == 3364) {
            page = 1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            presenter.loadCourses(academy.getXydm(), courseFilter, page);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onListLoadFailed(String error, String message) {
        // Undoes the increment made by onLoadMore so the failed page is requested again; page 1
        // stays 1.
        if (page > 1) {
            page--;
        }
        // With rows on screen the failure is only a toast; otherwise the whole view switches to
        // the error page carrying error.
        if (courses != null && courses.size() > 0) {
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.network_or_service_error);
            }
            YBGToastUtil.show(context, message);
        } else {
            showPage(stateView, Page.ERROR.extra(error));
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public View createGroupHeaderView() {
        // There is no header view until at least one group exists, and onGroupHeaderUpdate ignores
        // the null.
        if (adapter == null || adapter.getGroupCount() <= 0) {
            return null;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.add_course_list_group_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        // The title is search_result when the screen was opened from a search, otherwise the
        // academy's getXymc.
        if (fromSearch) {
            helper.setTitle(getString(R.string.search_result));
        } else {
            helper.setTitle(academy == null ? "" : academy.getXymc());
        }
        AuditCourseParams params = AuditCourseSettings.getParams();
        // The filter button appears only when the saved audit params support time filtering;
        // ChooseAcademyActivity stores those params.
        if (params != null && params.isSupportTimeFilter()) {
            filterView = helper.setRightText(getString(R.string.filter));
            filterView.setTextColor(getResources().getColor(R.color.ybg_blue));
            filterView.setOnClickListener(new FilterClickListener(this, helper));
        }
    }

    @Override
    public void onRemoveCourseResult(CourseDetailEntity course) {
        // Updates the shown item in place and redraws it instead of reloading the page.
        course.setIsAdded(false);
        TermWeekCalculator.update(course.getXn(), course.getXq());
        YBGToastUtil.showSuccess(context, getString(R.string.success_remove_course));
        hideProgress();
        adapter.notifyDataSetChanged();
        refreshTimetableWidget();
    }
}

/*
 * Shows the courses of one academy, received as the "academy" intent extra, as a paged list and
 * passes the user's choice on to AddCourseActivity. CoursePresenter does the loading: initViews
 * asks it for the search hint, page 1 of the courses, the grades and the majors, and it answers
 * through the TimetableFilterView callbacks below. pageIndex, courseFilter, the presenter and the
 * list views are package-visible state shared with GradeMajorCallback, which rewrites the filter
 * and reloads from page 1. Tapping a course or submitting a search stores a search key in
 * courseFilter before AddCourseActivity is started with it.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.timetable.CourseFilter;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.adapter.ChooseCourseNameAdapter;
import com.pelnevel.android.lyyd.timetable.config.AuditCourseSettings;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;
import com.pelnevel.android.lyyd.timetable.presenter.CoursePresenter;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseActivity extends BaseTimetableBTActivity implements TimetableFilterView {
    ListView listView;
    PullToRefreshLayout refreshLayout;
    private MultiStateView multiStateView;
    /**
     * Academy whose code (getXydm) keys every course and major request; it is set in initViews.
     */
    AcademyEntity academy;
    CoursePresenter coursePresenter;
    CourseFilter courseFilter;
    TextView filterButton;
    CourseFilterPopup filterPopup;
    /**
     * Cached so that a filter popup created after the lists arrive can still be filled;
     * showGradeList and showMajorList replace these lists wholesale.
     */
    List<GradeEntity> grades = new ArrayList<>();
    List<MajorEntity> majors = new ArrayList<>();
    private ChooseCourseNameAdapter courseNameAdapter;
    private EditText searchInput;
    /**
     * Backing list of the adapter, which is built on this same instance, so clearing or appending
     * here and then calling notifyDataSetChanged updates the rows.
     */
    private List<CourseDetailEntity> courses = new ArrayList<>();
    /**
     * One-based number of the page last requested; onLoadMore raises it, onRefresh and
     * GradeMajorCallback reset it to 1, and a failed load steps it back.
     */
    int pageIndex = 1;

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_course;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // academy is only read from the intent in initViews, so if the toolbar is set up first the
        // title falls back to an empty string.
        toolbarHelper.setTitle(academy == null ? "" : academy.getXymc());
        AuditCourseParams auditCourseParams = AuditCourseSettings.getParams();
        // The filter button is added only when saved audit-course params exist and allow search
        // filtering; otherwise filterButton stays null.
        if (auditCourseParams != null && auditCourseParams.isSupportSearchFilter()) {
            filterButton = toolbarHelper.setRightText(getString(R.string.filter));
            filterButton.setTextColor(getResources().getColor(R.color.ybg_blue));
            filterButton.setOnClickListener(new FilterClickListener(this,toolbarHelper));
        }
    }

    @Override
    public void initViews() {
        academy = (AcademyEntity) getIntent().getSerializableExtra("academy");
        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        courseFilter = new CourseFilter();
        searchInput = (EditText) findView(R.id.search_box_et_input_search_key);
        searchInput.setHint(getString(R.string.audit_course_search_course_tips));
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        listView = (ListView) findView(R.id.common_refresh_lv);

        refreshLayout.setPullUpToLoadEnable(true);
        coursePresenter = new CoursePresenter(this);
        coursePresenter.loadSearchHint();
        // This needs a non-null academy extra; the refresh spinner is started right after so that
        // the first page load is visible.
        coursePresenter.loadCourses(academy.getXydm(), courseFilter, pageIndex);
        refreshLayout.setRefreshing(true);
        coursePresenter.loadGrades();
        coursePresenter.loadMajors(academy.getXydm());
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh asks for page 1, which showCourseDetails treats as a replacement of
                // the list.
                pageIndex = 1;
                coursePresenter.loadCourses(academy.getXydm(), courseFilter, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page; if it fails, showTermSelection steps pageIndex back so
                // the same page is asked for again.
                pageIndex++;
                coursePresenter.loadCourses(academy.getXydm(), courseFilter, pageIndex);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The typed text is marked as a custom key, so AddCourseActivity gets
                    // from_search true; the soft keyboard is hidden after the activity is started.
                    courseFilter.setSearchKey(searchInput.getText().toString());
                    courseFilter.setIsCustomSearchKey(true);
                    startAddCourse(true);
                    LoadingDialogUtil.hideSoftInput(context, searchInput);
                    ActionLogger.log(context, "audit_course_choose_course_click_search");
                    // Consuming the search action stops further handling; other IME actions return
                    // false and are left to the default behaviour.
                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header shifts item positions by one
                if (((ListView)parent).getHeaderViewsCount() > 0){
                    position -= 1;
                }
                // Example: with one header view, a tap at position 3 selects courses.get(2), and
                // its name is used as a non-custom search key.
                courseFilter.setSearchKey(courses.get(position).getKcmc());
                courseFilter.setIsCustomSearchKey(false);
                startAddCourse(false);
                ActionLogger.log(context, "audit_course_choose_course_click_course");
            }
        });
    }

    @Override
    public String getPageName() {
        return "course_department";
    }

    @Override
    public void onRetry() {
        // Retries the current page; if a later page failed, showTermSelection has already stepped
        // pageIndex back.
        showProgress();
        coursePresenter.loadCourses(academy.getXydm(), courseFilter, pageIndex);
    }

    @Override
    public void showMajorList(List<MajorEntity> list) {
        majors = list;
        if (filterPopup != null) {
            filterPopup.setMajors(list);
        }
    }

    @Override
    public void showGradeList(List<GradeEntity> list) {
        grades = list;
        if (filterPopup != null) {
            filterPopup.setGrades(list);
        }
    }

    @Override
    public void showTermSelection(String errorCode, String message) {
        // Undoes the increment of a failed load-more. For example, on page 2 a pull-up asks for
        // page 3; if that fails, pageIndex returns to 2 and the next pull-up asks for 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // With rows already on screen the error is only a toast, using a generic network message
        // when none is given; an empty list switches to the error page carrying errorCode instead.
        if (courses != null && courses.size() > 0) {
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.network_or_service_error);
            }
            YBGToastUtil.show(context, message);
        } else {
            showPage(multiStateView, Page.ERROR.extra(errorCode));
        }
        // Both the pull-down and the pull-up indicators are stopped after an error.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void showTermError(String message) {

    }

    @Override
    public void showTermMessage(String message) {

    }

    @Override
    public void showSearchHint(String message) {
        if (message != null) {
            // A server-supplied hint is shown with the please-input prefix and stored, so
            // showSavedSearchHint can reuse it later without a request.
            searchInput.setHint(getString(R.string.please_input) + message);
            AuditCourseSettings.saveSearchHint(message);
        }
    }

    @Override
    public void showSavedSearchHint(String message) {
        // The message argument is ignored; the hint comes from the stored value, or from the
        // default tip when nothing was stored.
        String searchTips = AuditCourseSettings.getSearchHint();
        if (TextUtils.isEmpty(searchTips)) {
            searchTips = getString(R.string.audit_course_search_course_tips);
        }
        searchInput.setHint(searchTips);
    }

    @Override
    public void showCourseDetails(List<CourseDetailEntity> list) {
        if (list != null && list.size() > 0) {
            // Page 1 replaces the list and later pages append to it: pages of 20 and 5 rows leave
            // 25 courses.
            if (pageIndex == 1) {
                courses.clear();
            }
            courses.addAll(list);
            // The adapter is created on the first non-empty result and reused afterwards.
            if (courseNameAdapter == null) {
                courseNameAdapter = new ChooseCourseNameAdapter(context, courses, R.layout.audit_course_academy_item);
                listView.setAdapter(courseNameAdapter);
            } else {
                courseNameAdapter.notifyDataSetChanged();
            }
            showContent(multiStateView);
        } else if (pageIndex == 1) {
            showEmpty(multiStateView);
        } else {
            // An empty later page means the end of the results: pull-up loading is switched off
            // and a no-more-data toast is shown.
            if (courses != null && courses.size() > 0) {
                refreshLayout.setHasNoMoreData(true);
                YBGToastUtil.show(context, getString(R.string.no_more_data));
            } else {
                showEmpty(multiStateView);
            }
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    private void startAddCourse(boolean isSearchFrom) {
        // courseFilter goes along as an extra, so AddCourseActivity receives the current search
        // key, grade and major together with the academy and the search flag.
        Intent intent = new Intent(context, AddCourseActivity.class);
        intent.putExtra("academy", academy);
        intent.putExtra("courseFilter", courseFilter);
        intent.putExtra("from_search", isSearchFrom);
        openActivity(intent);
    }
}

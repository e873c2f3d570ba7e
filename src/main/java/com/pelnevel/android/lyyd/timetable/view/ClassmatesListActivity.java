/*
 * Shows one of two people lists for a course, chosen by the "pagetype" extra: classmates when it
 * is 1 or absent, otherwise the people who hold the course's highest historical score. Course,
 * term and class details come from intent extras read in parseIntent and are passed unchanged to
 * ClassmatesPresenter. The presenter loads the list at start, on pull-down refresh and on retry,
 * with no paging. It answers through showClassmates or showClassmateList, which replace the rows
 * and rewrite the toolbar title with the row count, while the two error callbacks choose between a
 * toast and the error page.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.adapter.ClassmatesListAdapter;
import com.pelnevel.android.lyyd.timetable.entity.ClassmateEntity;
import com.pelnevel.android.lyyd.timetable.presenter.ClassmatesPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class ClassmatesListActivity extends BaseActivityEx implements ClassmateView {
    private ClassmatesPresenter presenter;
    private String year;
    private String term;
    private String courseCode;
    private String courseName;
    private String classCode;
    private String campus;
    private String majorCode;
    private String score;
    private String num;
    private ClassmatesListAdapter adapter;
    private MultiStateView multiStateView;
    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private List<ClassmateEntity> classmates = new ArrayList<>();
    /**
     * 1:同班同学，其他:课程历史最高成绩人数
     */
    private int pageType;
    /**
     * 标题文本
     */
    private TextView countText;

    /**
     * Every load, the title text and the item click listener branch on this mode.
     */
    private boolean isClassmateMode() {
        return pageType == 1;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Any missing string extra stays null and is passed to the presenter as is; pagetype
        // defaults to 1, so a missing value selects classmate mode.
        year = intent.getStringExtra("xn");
        term = intent.getStringExtra("xq");
        courseCode = intent.getStringExtra("dm");
        courseName = intent.getStringExtra("kcmc");
        score = intent.getStringExtra("zgfzscj");
        num = intent.getStringExtra("num");
        classCode = intent.getStringExtra("djz");
        campus = intent.getStringExtra("xqj");
        majorCode = intent.getStringExtra("djj");
        pageType = intent.getIntExtra("pagetype", 1);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar_fixed;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        if (isClassmateMode()) {
            // countText keeps the title view returned here; the show callbacks later write to it,
            // so they need the toolbar to be set up first.
            countText = toolbarHelper.setTitle(getString(R.string.biconditional_gate_disciple));
        } else {
            countText = toolbarHelper.setTitle(getString(R.string.history_highestscore_people));
        }
        // An optional count from the caller is appended, so with num "12" the title becomes
        // title(12); the real size replaces it once a list arrives.
        if (!TextUtils.isEmpty(num)) {
            String text = countText.getText().toString();
            countText.setText(text + "(" + num + ")");
        }

    }

    @Override
    public void initViews() {
        presenter = new ClassmatesPresenter(this);
        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        // Pull-up loading is off because the list is always fetched in one request.
        refreshLayout.setPullUpToLoadEnable(false);
        adapter = new ClassmatesListAdapter(context, R.layout.base_user_info_item);
        listView.setAdapter(adapter);
        // The loading state stays on screen until the first callback; the load that matches the
        // mode is then started.
        showLoading(multiStateView);
        if (isClassmateMode()) {
            presenter.loadClassmates(year, term, courseCode, classCode, campus, majorCode);
        } else {
            presenter.loadHighestScorePeople(year, term, courseName, score);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress();
                if (isClassmateMode()) {
                    presenter.loadClassmates(year, term, courseCode, classCode, campus, majorCode);
                } else {
                    presenter.loadHighestScorePeople(year, term, courseName, score);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        if (isClassmateMode()) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
    }

    @Override
    public void onRetry() {
        // The base class handles its retry first, and then the same mode-dependent request as in
        // initViews is sent again.
        super.onRetry();
        if (isClassmateMode()) {
            presenter.loadClassmates(year, term, courseCode, classCode, campus, majorCode);
        } else {
            presenter.loadHighestScorePeople(year, term, courseName, score);
        }
    }

    @Override
    public void showClassmates(List<ClassmateEntity> list) {
        if (list != null && !list.isEmpty()) {
            // A non-empty result replaces the previous rows, so 5 entries give the classmates
            // title followed by (5).
            classmates.clear();
            classmates.addAll(list);
            countText.setText(getString(R.string.biconditional_gate_disciple) +
                    "(" + classmates.size() + ")");
            if (adapter != null) {
                adapter.notifyDataSetChanged(classmates);
            }
            showContent(multiStateView);
        } else {
            // An empty or null result shows the empty page and leaves the old rows and title as
            // they were.
            showEmpty(multiStateView);
        }
    }

    @Override
    public void showClassmateError(String errorCode, String message) {
        // adapter.getCount() decides the outcome: with rows on screen the message is only a toast,
        // otherwise the error page with errorCode is shown.
        if (adapter.getCount() > 0) {
            showToast(message);
        } else {
            showPage(multiStateView, Page.ERROR.extra(errorCode));
        }
    }

    @Override
    public void showClassmateMessage(String errorCode, String message) {
        // This is handled exactly like showClassmateError.
        if (adapter.getCount() > 0) {
            showToast(message);
        } else {
            showPage(multiStateView, Page.ERROR.extra(errorCode));
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showClassmateList(List<ClassmateEntity> list) {
        // This is the same replacement as in showClassmates, but the count is written after the
        // highest-score title.
        if (list != null && !list.isEmpty()) {
            classmates.clear();
            classmates.addAll(list);
            countText.setText(getString(R.string.history_highestscore_people) +
                    "(" + classmates.size() + ")");
            if (adapter != null) {
                adapter.notifyDataSetChanged(classmates);
            }
            showContent(multiStateView);
        } else {
            showEmpty(multiStateView);
        }
    }

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        // The pull-down spinner is stopped after the base class's own load-finish handling.
        refreshLayout.setRefreshing(false);
    }
}

/*
 * Loads one course meeting from TimetableDataSource by the xlh extra and fills the detail page.
 * parseIntent reads xlh, initViews shows the loading state and starts the request, and a success
 * calls showCourseDetail, which stores the result in course. The classmates button reads that
 * stored course, so it does nothing until the load has succeeded.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.data.TimetableDataSource;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;

/**
 * A course meeting's detail, by its xlh (the route's extra): name, teacher, place, time, weeks
 * and class, and a button to the people who take it.
 */
public class CourseDetailActivityEx extends BaseTimetableBTActivity implements CourseDetailView {
    /**
     * Index 0 is blank so that xqj values 1 to 7 index the weekday names directly, 1 being 周一.
     */
    private static final String[] WEEKDAYS = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private String xlh;
    private MultiStateView stateView;
    private CourseDetailEntity course;

    @Override
    public boolean parseIntent(Intent intent) {
        xlh = intent.getStringExtra("xlh");
        // An empty or missing xlh makes this return false, so no request is made with it.
        return !TextUtils.isEmpty(xlh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_activity_course_detail;
    }

    @Override
    public String getPageName() {
        return "course_detail";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.course_detail));
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        showLoading(stateView);
        // A failure replaces the page with the error state carrying the server's message; a
        // success fills the text views and then shows the content.
        new TimetableDataSource().getCourseDetail(xlh, new NetCallback<CourseDetailEntity>(CourseDetailEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, CourseDetailEntity result, Object tag) {
                showCourseDetail(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                showPage(stateView, Page.ERROR.extra(msg));
            }
        });
    }

    @Override
    public void initListener() {
        findView(R.id.course_detail_tv_classmates).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail has loaded there is nothing to pass on, so the tap is ignored.
                if (course == null) return;
                // Passes year, term, code, name, weekday and first section, which together
                // identify this meeting to the classmates list.
                openActivity(new Intent(context, ClassmatesListActivity.class)
                        .putExtra("xn", course.getXn()).putExtra("xq", course.getXq())
                        .putExtra("dm", course.getDm()).putExtra("kcmc", course.getKcmc())
                        .putExtra("xqj", course.getXqj()).putExtra("djj", course.getDjj()));
            }
        });
    }

    @Override
    public void showCourseDetail(CourseDetailEntity detail) {
        course = detail;
        // xqj, djj and skcd must be numeric strings; parseInt throws on anything else, including
        // null.
        int day = Integer.parseInt(detail.getXqj());
        int first = Integer.parseInt(detail.getDjj());
        // The last section is inclusive: djj 3 with skcd 2 gives 3 + 2 - 1 = 4, shown as 第3-4节.
        int last = first + Integer.parseInt(detail.getSkcd()) - 1;
        text(R.id.course_detail_tv_name, detail.getKcmc());
        text(R.id.course_detail_tv_teacher, "教师：" + detail.getJsxm());
        text(R.id.course_detail_tv_place, "地点：" + detail.getSkdd());
        text(R.id.course_detail_tv_time, "时间：" + WEEKDAYS[day] + " 第" + first + "-" + last + "节");
        text(R.id.course_detail_tv_weeks, "周次：" + detail.getZcs() + "周");
        // Courses flagged as added show the class name followed by （旁听）.
        text(R.id.course_detail_tv_class, "班级：" + detail.getBjmc() + (detail.isAdded() ? "（旁听）" : ""));
        showContent(stateView);
    }

    private void text(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }
}

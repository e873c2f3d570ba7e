/*
 * Draws one week as a ListView of section rows beside a CourseBox grid of day courses.
 * setCourseData stores the term, week, sections, courses and week start, and renderCourses draws
 * them. renderCourses also runs at the end of initListener and returns early until both the views
 * and the data exist, so data may arrive before or after the views are set up. A tap on one course
 * opens CourseDetailActivityEx, and a tap on a group opens CourseBoxExDialog.
 */
package com.pelnevel.android.lyyd.timetable.view.weekcourse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.common.mvp.model.timetable.term.TermWeekCalculator;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.adapter.CourseSectionAdapter;
import com.pelnevel.android.lyyd.timetable.view.CourseDetailActivityEx;
import com.pelnevel.android.lyyd.timetable.widget.CourseBox;
import com.pelnevel.android.lyyd.timetable.widget.CourseBoxExDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeekCourseFragment extends CourseFragment {
    private ListView listView;
    private CourseSectionAdapter sectionAdapter;
    private CourseBox courseBox;

    private boolean isCurrentTerm;
    private TermParamsEntity termParams;
    private int week;
    private ArrayList<CourseSectionsEntity> sections;
    private ArrayList<SingleDayCourseEntity> dayCourses;
    private int weekStart;
    /**
     * Maps each key from buildKey to the marker isShow; a present key means this instance has
     * already drawn that term and week.
     */
    private HashMap<String, String> shownKeys = new HashMap();

    /**
     * 学年学期 和 周次组合起来的key
     */
    private String buildKey(TermParamsEntity termParams, int curWeek) {
        // For getXn() returning a, getXq() returning b and week 3, the key is a_b_3.
        return termParams.getXn() + "_" + termParams.getXq() + "_" + curWeek;
    }

    private void findViews() {
        listView = (ListView) findView(R.id.timetable_week_view_lv);
        courseBox = (CourseBox) findView(R.id.timetable_week_view_course_box);
        listView.setDivider(null);
        // With the divider removed and a transparent selector, the rows show no separators and no
        // press highlight.
        listView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent
        )));
        // Each single box in the grid is 55 dp high, converted to pixels for the current display.
        courseBox.setSingleBoxHeight(com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils.dp2px(getActivity(), 55f));
    }

    private boolean checkCurrentTerm(String xn, String xq) {
        return TermWeekCalculator.isCurrentTerm(xn, xq);
    }

    private void renderCourses() {
        // Returns early when the views are not found yet or setCourseData has not run; a later
        // call from initListener or setCourseData does the drawing.
        if (listView == null || courseBox == null || termParams == null) {
            return;
        }
        if (sections == null || dayCourses == null) {
            return;
        }
        // With no sections supplied, rows numbered 1 up to the parsed getScheduleMaxClassNum are
        // built. A value that fails to parse, null included, keeps the default 15, and zero or a
        // negative value gives no rows. For example, "12" gives 12 entries with setDjj values 1 to
        // 12.
        if (sections.isEmpty() && termParams != null) {
            LogUtil.log(WeekCourseFragment.class, "course Section List is empty, that is very sad,need to calculate the size");
            int maxClassNum = 15;
            ArrayList<CourseSectionsEntity> defaultSections = new ArrayList();
            try {
                maxClassNum = Integer.parseInt(termParams.getScheduleMaxClassNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 1; i <= maxClassNum; i++) {
                CourseSectionsEntity entity = new CourseSectionsEntity();
                entity.setDjj(String.valueOf(i));
                defaultSections.add(entity);
            }
            // Replacing the field lets later renders reuse these rows until setCourseData supplies
            // new sections.
            sections = defaultSections;
        }
        // 设置分节信息为数据源
        sectionAdapter = new CourseSectionAdapter(getActivity(), R.layout.mobile_campus_timetable_week_view_section_item, sections);
        listView.setAdapter(sectionAdapter);

        String key = buildKey(termParams, week);

        boolean shown = false;
        // An absent value marks the first draw of this key. The marker is stored before drawing,
        // so each later render of the same term and week passes false.
        if (TextUtils.isEmpty(shownKeys.get(key))) {
            shownKeys.put(key, "isShow");
            shown = true;
        }

        // A zero width means the box has not been laid out yet, so drawing waits for the next
        // global layout.
        if (courseBox.getWidth() != 0) {
            courseBox.setCourses(dayCourses, shown, TermWeekCalculator.getTermConfig(termParams), weekStart, sections.size());
        } else {
            final boolean finalShown = shown;
            courseBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that it runs once. It reads the fields at
                    // layout time, so it draws the latest data but uses the shown flag captured
                    // when it was added.
                    courseBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    courseBox.setCourses(dayCourses, finalShown, TermWeekCalculator.getTermConfig(termParams), weekStart, sections.size());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_timetable_activity_weekcourse;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void initViews() {
        findViews();
    }

    @Override
    public void initListener() {
        courseBox.setOnCourseBoxClickListener(new CourseBox.OnCourseBoxClickListener() {
            @Override
            public void onCourseClick(ScheduleOfTermEntity scheduleOfTermEntity) {
                // A null course is ignored. Otherwise the tap is logged as course_click_detail to
                // both ActionLogger and StatReporter before the detail screen opens.
                if (scheduleOfTermEntity == null) {
                    return;
                }
                ActionLogger.log(context, "course_click_detail");
                StatReporter.report("course_click_detail");
                Intent intent = new Intent(getActivity(), CourseDetailActivityEx.class);
                intent.putExtra("bean", scheduleOfTermEntity);
                // The extras carry the course, whether the shown term is current, its xlh, this
                // fragment's week as a string, and its type.
                intent.putExtra("term", isCurrentTerm);
                intent.putExtra("xlh", scheduleOfTermEntity.getXlh());
                intent.putExtra("courseDetailDjz", week + "");
                intent.putExtra("type", scheduleOfTermEntity.getType());
                try {
                    ((BaseActivity) getActivity()).startActivityWithAnim(intent);
                } catch (ClassCastException e) {
                    // If the host is not a BaseActivity, the cast fails and the screen opens
                    // through plain startActivity.
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onCourseGroupClick(List<ScheduleOfTermEntity> list, int currentIndex) {
                // A null or empty group is ignored; otherwise the dialog opens at currentIndex
                // with the current-term flag.
                if (list == null || list.size() <= 0) {
                    return;
                }
                new CourseBoxExDialog(getActivity(), list, currentIndex, isCurrentTerm).show();
            }
        });
        // Draws data stored by an earlier setCourseData call that returned early because the views
        // were not yet ready.
        renderCourses();
    }

    @Override
    public void setCourseData(TermParamsEntity termParams, int week, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> dayCourses, int weekStart) {
        // termParams must be non-null, because its getters run before anything is stored.
        // Computing isCurrentTerm here means the click handlers pass the flag for the latest term.
        isCurrentTerm = checkCurrentTerm(termParams.getXn(), termParams.getXq());
        this.termParams = termParams;
        this.week = week;
        this.sections = sections;
        this.dayCourses = dayCourses;
        this.weekStart = weekStart;
        renderCourses();
    }
}

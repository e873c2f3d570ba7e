/*
 * An abstract base for fragments that draw one week of a term timetable. setCourseData hands over
 * the term parameters, week number, section rows, per-day courses and week start value in a single
 * call.
 */
package com.pelnevel.android.lyyd.timetable.view.weekcourse;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.base.base.BaseFragment;

import java.util.ArrayList;

public abstract class CourseFragment extends BaseFragment {
    public abstract void setCourseData(TermParamsEntity termParams, int week, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> dayCourses, int weekStart);
}

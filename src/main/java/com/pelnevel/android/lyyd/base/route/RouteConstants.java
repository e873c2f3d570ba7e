package com.pelnevel.android.lyyd.base.route;

/**
 * The screens' routes: IntentUtil.startActivity opens the activity whose intent filter in the
 * manifest has the route's action.
 */
public class RouteConstants {
    public static final String LOGIN = "/login/LoginActivity";
    public static final String AFTER_LOGIN = "/main/MainActivity";
    public static final String FEEDBACK = "/feedback/FeedbackActivity";
    public static final String FEEDBACK_RECORD = "/feedback/FeedbackRecordActivity";
    public static final String FEEDBACK_DETAIL = "/feedback/FeedbackDetailActivity";
    /** The class timetable: a class's courses of a week. */
    public static final String TIMETABLE = "/timetable/CustomTimetableActivity";
    /** Adding a course to my timetable: auditing, from the academies. */
    public static final String ADD_COURSE = "/timetable/ChooseAcademyActivity";
    /** A course's detail; extra "xlh". */
    public static final String COURSE_DETAIL = "/timetable/CourseDetailActivityEx";
    public static final String TIMETABLE_WIDGET_GUIDE = "/timetable/AppWidgetGuideActivity";
}

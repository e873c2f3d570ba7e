package com.pelnevel.android.lyyd.base.route;

/**
 * The screens' routes: IntentUtil.startActivity opens the activity whose intent filter in the
 * manifest has the route's action.
 */
public class RouteConstants {
    public static final String LOGIN = "/login/LoginActivity";
    public static final String AFTER_LOGIN = "/main/MainActivity";
    public static final String SCHEDULE = "/schedule/ScheduleMainActivity";
    public static final String SCHEDULE_LIST = "/schedule/ScheduleList";
    public static final String SCHEDULE_DETAIL = "/schedule/ScheduleDetailActivity";
    public static final String OA_SCHEDULE_DETAIL = "/schedule/ScheduleOADetailActivity";
    public static final String ADD_SCHEDULE = "/schedule/AddScheduleActivity";
    public static final String ADD_COURSE = "/timetable/AddCourseActivity";
    public static final String ADD_MEETING = "/meeting/AddMeetingActivity";
}

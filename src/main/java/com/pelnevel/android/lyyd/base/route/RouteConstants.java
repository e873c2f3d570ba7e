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
    public static final String CONTACT_DETAIL = "/contact/ContactPersonalDetailActivity";
    public static final String DEPARTMENT_CONTACTS = "/contact/DepartmentContacts";
    public static final String CLASS_CONTACTS = "/contact/ClassContacts";
    public static final String CONTACT_SEARCH = "/contact/ContactSearchActivity";
    public static final String YELLOW_PAGE = "/contact/YellowPageActivity";
    public static final String CONTACT_YELLOW_TYPE = "/contact/ContactYellowTypeActivity";
    public static final String APP_SEARCH = "/app/AppSearchActivity";
    public static final String WEB_VIEW = "/web/WebViewActivity";
    public static final String WEB = "/web/LightActivity";
    public static final String APP_WEB = "/app/AppWebActivity";
    public static final String H5_APP = "/app/H5AppActivity";
    public static final String APP_PAGE = "/app/AppPageActivity";
    /** The class timetable: a class's courses of a week. */
    public static final String TIMETABLE = "/timetable/CustomTimetableActivity";
    /** Adding a course to my timetable: auditing, from the academies. */
    public static final String ADD_COURSE = "/timetable/ChooseAcademyActivity";
    /** A course's detail; extra "xlh". */
    public static final String COURSE_DETAIL = "/timetable/CourseDetailActivityEx";
    public static final String TIMETABLE_WIDGET_GUIDE = "/timetable/AppWidgetGuideActivity";
    public static final String MAIN_PAGE = "/main/MainActivity";
    public static final String AFTER_GESTURE_VERIFY = "/main/MainActivity";
    public static final String PERSONAL_DETAIL = "/my/PersonalDetailActivity";
    public static final String BIND_PHONE = "/my/MobileCampusInputPhoneActivity";
    public static final String VERIFY_PHONE = "/my/MobileCampusBindPhoneActivity";
    public static final String BIND_EMAIL = "/my/MobileCampusInputEmailActivity";
    public static final String EDIT_NICKNAME = "/my/EditNickname";
    public static final String EDIT_CONTENT = "/my/EditContent";
    public static final String CHANGE_PASSWORD = "/my/ChangePasswordActivity";
    public static final String SETTING = "/my/SettingActivity";
    public static final String FILE_MANAGER = "/my/FileManagerActivity";
    public static final String FONT_SIZE_SETTING = "/my/FontSizeSettingActivity";
    public static final String GESTURE_PWD_SETTING = "/my/GesturePwdSettingActivity";
    public static final String HELP_PAGE = "/web/WebViewActivity";
    public static final String SCHEDULE = "/schedule/ScheduleMainActivity";
    public static final String SCHEDULE_LIST = "/schedule/ScheduleList";
    public static final String SCHEDULE_DETAIL = "/schedule/ScheduleDetailActivity";
    public static final String OA_SCHEDULE_DETAIL = "/schedule/ScheduleOADetailActivity";
    public static final String ADD_SCHEDULE = "/schedule/AddScheduleActivity";
    public static final String ADD_MEETING = "/meeting/AddMeetingActivity";
    public static final String READING_MAIN = "/reading/MobileCampusReadingMainActivity";
    public static final String READING_DETAIL = "/reading/MobileCampusReadingDetailActivity";
    public static final String MESSAGE_CENTER = "/main/MessageListActivity";
    public static final String NOTIFICATION_LIST = "/main/MainNotificationActivity";
    public static final String NOTIFICATION_DETAIL = "/main/EmcMessageDetailActivity";
    public static final String UNIFY_TODO_LIST = "/main/UnifyTodoActivity";
    public static final String UNIFY_NOTIFICATION_LIST = "/main/UnifyNotificationActivity";
    public static final String TODO_LIST = "/oa/TodoListActivity";
    public static final String TODO_DETAIL = "/oa/TodoDetailActivity";
    public static final String MEETING_DETAIL = "/meeting/MeetingDetailActivity";
    public static final String WEEK_PLAN_DETAIL = "/meeting/WeekPlanDetailActivity";
    public static final String MOBILE_CAMPUS_APP_MORE = "/app/AppMoreActivity";
}

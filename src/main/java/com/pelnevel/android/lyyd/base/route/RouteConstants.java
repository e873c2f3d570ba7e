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
    /** The person selectors (base/selector's CommonUserSelectorActivity). */
    public static final String USER_PICKER = "/selector/UserPicker";
    public static final String DEPARTMENT_PICKER = "/selector/DepartmentPicker";
    /** The yiban tab's 易瞄瞄 article (extra "newsId"). */
    public static final String YIBAN_YMM_DETAIL = "/yiban/ymmDetail";
    /** The school community. */
    public static final String SOCIAL_MAIN = "/social/SocialMainActivity";
    /** A user's community profile (extras "targetId", "targetUserType", "targetSchoolId", "position"). */
    public static final String USER_DETAIL = "/social/UserDetailActivity";
    /** OA issue meetings (议题): the review list, the notifications, a meeting's detail, pushing it, applying an issue. */
    public static final String ISSUE_MAIN = "/oa/IssueMainActivity";
    public static final String ISSUE_NOTIFICATION = "/oa/IssueNotificationActivity";
    public static final String ISSUE_DETAIL = "/oa/IssueDetailActivity";
    public static final String ISSUE_PUSH = "/oa/IssuePushActivity";
    public static final String ISSUE_APPLY = "/oa/IssueApplyActivity";
    /** The staff's score report: the two semesters' charts. */
    public static final String SCORE_MAIN = "/score/ScoreMainActivity";
    /** The report's classes and their students; extra "PARAMS", the semesters. */
    public static final String SCORE_STUDENT_LIST = "/score/StudentListActivity";
    public static final String SCORE_STUDENT_SEARCH = "/score/StudentSearchActivity";
    /** A student's transcript; extras "studentName", "studentId". */
    public static final String STUDENT_SCORE = "/score/StudentScoreActivity";
    public static final String SCORE_STUDENT_SCORE = STUDENT_SCORE;
    /** A course's score detail; extras "scoreInfo" (CourseScoreInfo), "xn", "xq". */
    public static final String SCORE_DETAIL = "/student_score/ScoreDetailActivity";
    /** The meetings: my meetings and the week plan (MeetingMainActivity). */
    public static final String MEETING_ROUTE = "/meeting/MeetingMainActivity";
    /** A meeting's detail; extras "xlh", "TASK_TYPE". */
    public static final String MEETING_DETAIL = "/meeting/MeetingDetailActivity";
    public static final String MEETING_ADD = "/meeting/AddMeetingActivity";
    /** A meeting's sign-in code; extra "HYID". */
    public static final String MEETING_QRCODE = "/meeting/MeetingQRCodeActivity";
    /** A week plan meeting's detail; extras "xlh", "IS_JOIN". */
    public static final String MEETING_WEEK_DETAIL = "/meeting/MeetingWeekDetailActivity";
    public static final String WEEK_PLAN_DETAIL = "/meeting/MeetingWeekDetailActivity";
    /** Signing in to a meeting; extra "result", the scanned code. */
    public static final String MEETING_SIGN_IN = "/meeting/MeetingAttendActivity";
    public static final String MESSAGE_CENTER = "/main/MessageListActivity";
    public static final String NOTIFICATION_LIST = "/main/MainNotificationActivity";
    public static final String NOTIFICATION_DETAIL = "/main/EmcMessageDetailActivity";
    public static final String UNIFY_TODO_LIST = "/main/UnifyTodoActivity";
    public static final String UNIFY_NOTIFICATION_LIST = "/main/UnifyNotificationActivity";
    /** The home's old to-do card's list: the unified to-dos (no extras: the campus API's, titled 待办事项). */
    public static final String TODO_LIST = "/main/UnifyTodoActivity";
    public static final String TODO_DETAIL = "/oa/TodoDetailActivity";
    public static final String MOBILE_CAMPUS_APP_MORE = "/app/AppMoreActivity";
    /** A notification's detail from the old notification list; extras "xlh", "channelCode", "title", "CONTENT". */
    public static final String MOBILE_CAMPUS_NOTIFICATION_DETAIL = "/main/EmcMessageDetailActivity";
    /** A scanned login code (extra "result"): confirming it signs the code's device in. */
    public static final String SCAN_RESULT = "/launch/ScanLoginActivity";
    /** A scanned code of the qrcode kind (extra "result"); no screen of this app answers it yet. */
    public static final String QRCODE = "/main/QRCodeActivity";
    /** A push notification that switches to an app (extras "title", "CONTENT"); no screen of this app answers it yet. */
    public static final String SWITCH_TO_APP = "/main/SwitchToAppActivity";
    /** The school module: its overview, scenery photos, sign-in by location and campus map. */
    public static final String SCHOOL_SITUATION = "/school/SchoolSituationActivity";
    public static final String SCHOOL_SCENERY = "/school/SchoolSceneryActivity";
    public static final String SCHOOL_LOCATION = "/school/SchoolLocationActivity";
    public static final String SCHOOL_MAP = "/school/SchoolFunctionMapActivity";
}

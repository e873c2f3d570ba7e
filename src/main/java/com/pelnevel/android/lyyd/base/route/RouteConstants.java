package com.pelnevel.android.lyyd.base.route;

/**
 * The screens' routes: IntentUtil.startActivity opens the activity whose intent filter in the
 * manifest has the route's action.
 */
public class RouteConstants {
    public static final String LOGIN = "/login/LoginActivity";
    public static final String AFTER_LOGIN = "/main/MainActivity";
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
    public static final String FEEDBACK = "/feedback/FeedbackActivity";
    public static final String WEB_VIEW = "/web/WebViewActivity";
    public static final String HELP_PAGE = "/web/WebViewActivity";
    public static final String APP_PAGE = "/app/AppPageActivity";
}

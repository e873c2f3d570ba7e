package com.pelnevel.android.lyyd.base.route;

/**
 * The screens' routes: IntentUtil.startActivity opens the activity whose intent filter in the
 * manifest has the route's action.
 */
public class RouteConstants {
    public static final String LOGIN = "/login/LoginActivity";
    public static final String AFTER_LOGIN = "/main/MainActivity";
    /** The person selectors (base/selector's CommonUserSelectorActivity). */
    public static final String USER_PICKER = "/selector/UserPicker";
    public static final String DEPARTMENT_PICKER = "/selector/DepartmentPicker";
}

package com.pelnevel.android.lyyd.base.route;

/**
 * The screens' routes: IntentUtil.startActivity opens the activity whose intent filter in the
 * manifest has the route's action.
 */
public class RouteConstants {
    public static final String LOGIN = "/login/LoginActivity";
    public static final String AFTER_LOGIN = "/main/MainActivity";
    public static final String READING_MAIN = "/reading/MobileCampusReadingMainActivity";
    public static final String READING_DETAIL = "/reading/MobileCampusReadingDetailActivity";
}

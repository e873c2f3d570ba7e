package com.pelnevel.android.lyyd.report.baseapp.app.config.global;

/**
 * The main screen's settings: the tab it opens on signed in and signed out ("0" home, "1" work,
 * "2" contacts, else my page), and whether the map key has been handed to the map libraries.
 */
public class AppConfig {
    public static String loggedInTab = "0";
    public static String loggedOutTab = "0";
    public static boolean mapKeyReady;
}

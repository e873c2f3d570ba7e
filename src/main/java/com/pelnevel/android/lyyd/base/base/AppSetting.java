package com.pelnevel.android.lyyd.base.base;

/** The app's display settings of this run: whether pages show their title, and the debug mode. */
public class AppSetting {
    private static boolean showTitle = true;
    private static boolean debugMode;

    public static void setShowTitle(boolean show) {
        showTitle = show;
    }

    public static boolean isShowTitle() {
        return showTitle;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * The base library's application: reachable from anywhere through getApplication(), it keeps the
 * stack of open activities so that a logout can close them all.
 */
public class BaselibarayApplication extends Application {
    public static BaselibarayApplication application;
    private final Stack<Activity> activityStack = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static BaselibarayApplication getApplication() {
        return application;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishAllActivities() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) activity.finish();
        }
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens by route: a route (RouteConstants) such as "/login/LoginActivity" is the screen's
 * intent filter action "route.login.LoginActivity" in the manifest.
 */
public class IntentUtil {

    public static void startActivity(Context context, String route, Bundle bundle) {
        Intent intent = routeIntent(context, route, bundle);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The intent that opens a route's screen, with the bundle as its extras. */
    public static Intent routeIntent(Context context, String route, Bundle bundle) {
        Intent intent = new Intent("route" + route.replace('/', '.')).setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    /** Opens the route's screen for a result to the activity. */
    public static void startActivityForResult(android.app.Activity activity, String route, Bundle bundle, int requestCode) {
        activity.startActivityForResult(routeIntent(activity, route, bundle), requestCode);
    }

    /** Opens the route's screen for a result (the request code), with the enter and exit animations. */
    public static void startForResult(Context context, String route, Bundle bundle, int enterAnim, int exitAnim, int requestCode) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(routeIntent(context, route, bundle), requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}

package com.pelnevel.android.lyyd.contact.widget;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The contact screens' short messages, shown through the application so that they outlive the
 * screen; init says whether they stand in the middle of the screen.
 */
public class ContactToast {
    private static Context appContext;
    private static boolean centered;

    public static void init(Application application, boolean center) {
        appContext = application;
        centered = center;
    }

    public static void show(Context context, String message) {
        Toast toast = Toast.makeText(appContext != null ? appContext : context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        if (centered) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

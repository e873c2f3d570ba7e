package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import android.app.Activity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

import java.util.List;
import java.util.Stack;

/** Permission requests made on behalf of the screen on top. */
public class PermissionUtil {

    /** Asks the screen on top for the storage permission (the debug log is written there). */
    public static void checkStoragePermission() {
        Stack<Activity> stack = BaselibarayApplication.getApplication().getActivityStack();
        if (stack.isEmpty() || !(stack.peek() instanceof BaseActivity)) return;
        ((BaseActivity) stack.peek()).requestStoragePermission(new ChooserCallback() {
            @Override
            public void onResult(int requestCode, List<String> results) {
            }
        });
    }
}

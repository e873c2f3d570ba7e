package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/** The answer to a permission request (BaseActivity.requestPermission). */
public interface ChooserCallback {
    void onGranted(int requestCode, List<String> permissions);

    default void onDenied(int requestCode, List<String> permissions) {
    }
}

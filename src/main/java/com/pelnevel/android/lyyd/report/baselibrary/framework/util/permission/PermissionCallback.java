package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/** The answer to a permission request: granted or denied, with the request code and the permissions. */
public interface PermissionCallback {
    void onGranted(int requestCode, List<String> permissions);

    default void onDenied(int requestCode, List<String> permissions) {
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

/**
 * A screen that asks the user for permissions on behalf of what it shows (a web page's bridge):
 * the callback runs once they are granted.
 */
public interface PermissionHost {
    /** Camera and storage, for taking or choosing pictures. */
    void requestPermission(int requestCode, ChooserCallback callback);

    /** The camera, for scanning. */
    void requestCameraPermission(ChooserCallback callback);
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/**
 * Told when the permissions that a screen asked for (BaseActivity.requestPermission) are granted.
 */
public interface ChooserCallback {
    void onGranted(int requestCode, List<String> permissions);
}

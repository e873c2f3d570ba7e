package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/**
 * What a screen does once the user has granted (or chosen) what it asked for: the request's code
 * and the granted permissions or chosen items.
 */
public abstract class ChooserCallback {
    public abstract void onResult(int requestCode, List<String> results);
}

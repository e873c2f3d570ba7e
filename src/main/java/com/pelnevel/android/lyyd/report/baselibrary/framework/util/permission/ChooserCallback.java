package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/** Told when the permissions that a request asked for are granted: the request code and them. */
public interface ChooserCallback {
    void onResult(int requestCode, List<String> permissions);
}

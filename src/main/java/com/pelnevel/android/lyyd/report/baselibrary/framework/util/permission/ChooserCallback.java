package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

/**
 * What a request hands back once it is answered: the request's code and the chosen items (for a
 * permission request, the permissions granted).
 */
public abstract class ChooserCallback {

    public abstract void onResult(int requestCode, List<String> results);
}

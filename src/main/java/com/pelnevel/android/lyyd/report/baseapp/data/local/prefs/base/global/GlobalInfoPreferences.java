package com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.global;

import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;

/**
 * The preferences that hold the server's global information.
 */
public class GlobalInfoPreferences extends BasePreferences {
}

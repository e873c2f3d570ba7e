/*
 * Opens the app's named SharedPreferences files through the application context, so subclasses can
 * reach them from static methods.
 */
package com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * The app's named SharedPreferences files.
 */
public class BasePreferences {

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    protected static SharedPreferences getPreferences(String name) {
        return BaselibarayApplication.getApplication().getSharedPreferences(name, 0);
    }

    protected static SharedPreferences.Editor getEditor(String name) {
        return getPreferences(name).edit();
    }
}

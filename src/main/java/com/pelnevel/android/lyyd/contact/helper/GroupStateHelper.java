package com.pelnevel.android.lyyd.contact.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * Keeps, per group name, whether the user left a contacts group open or closed, in the
 * "contact_group_state" preferences.
 */
public class GroupStateHelper {
    private final SharedPreferences preferences =
            BaselibarayApplication.getApplication().getSharedPreferences("contact_group_state", Context.MODE_PRIVATE);

    public void saveGroupExpandState(String groupName, boolean expanded) {
        preferences.edit().putBoolean(groupName == null ? "" : groupName, expanded).apply();
    }
}

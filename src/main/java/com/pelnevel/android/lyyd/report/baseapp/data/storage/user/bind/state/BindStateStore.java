/*
 * Records in the "bind_state" preferences which user id this device is bound to.
 */
package com.pelnevel.android.lyyd.report.baseapp.data.storage.user.bind.state;

import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;

/** The user this device is bound to. */
public class BindStateStore extends BasePreferences {

    /**
     * commit returns only after the write is done, unlike apply.
     */
    public static void saveBoundUserId(String userId) {
        getEditor("bind_state").putString("userId", userId).commit();
    }
}

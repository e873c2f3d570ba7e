package com.pelnevel.android.lyyd.report.baseapp.app.common.data.cache.push.config;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/** Whether the push service is on for this device (the "push" preferences; on unless turned off). */
public class PushConfig {

    public static boolean isEnabled() {
        return BaselibarayApplication.getApplication().getSharedPreferences("push", 0).getBoolean("enabled", true);
    }
}

package com.pelnevel.android.lyyd.report.baseapp.support.config.social;

/** Whether the school lets users follow each other (the community's settings; on until they say otherwise). */
public class FriendActionConfig {
    public static boolean friendActionEnabled = true;
}

package com.pelnevel.android.lyyd.report.baseapp.core.config.flag;

/** Feature switches of this build. */
public class BaseFeatureConfig {
    /** The new home page: the school's newHome setting decides the top logo's tint. */
    public static final boolean NEW_HOME_ENABLED = true;
}

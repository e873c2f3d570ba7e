package com.pelnevel.android.lyyd.base;

/**
 * The features this build of the app carries.
 */
public class FeatureSwitch {
    /** Instant messaging: this build has no IM module, so the contact screens hide its button. */
    private static final boolean IM = false;

    public static boolean isImEnabled() {
        return IM;
    }
}

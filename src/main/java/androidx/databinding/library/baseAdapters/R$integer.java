/*
 * Holds int identifiers for five integer resources as constants, with gaps between values, and a
 * private constructor that prevents instantiation.
 */
package androidx.databinding.library.baseAdapters;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0a0000;
    public static final int abc_config_activityShortDur = 0x7f0a0001;
    public static final int cancel_button_image_alpha = 0x7f0a0006;
    public static final int config_tooltipAnimTime = 0x7f0a0007;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0017;

    private R$integer() {
    }
}

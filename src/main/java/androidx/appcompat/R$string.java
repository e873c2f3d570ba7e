/*
 * Maps string resource names to int identifiers through public static final constants that callers
 * read directly, with no state or behaviour beyond these fields. Every identifier shares the
 * 0x7f10 high half, so entries differ only in the low 16 bits, and the private constructor blocks
 * instantiation.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * Entries start at 0x0001, not 0x0000. The abc_ fields then run without gaps up to 0x0027, in
     * alphabetical order of name.
     */
    public static final int abc_action_bar_home_description = 0x7f100001;
    public static final int abc_action_bar_up_description = 0x7f100002;
    public static final int abc_action_menu_overflow_description = 0x7f100003;
    public static final int abc_action_mode_done = 0x7f100004;
    public static final int abc_activity_chooser_view_see_all = 0x7f100005;
    public static final int abc_activitychooserview_choose_application = 0x7f100006;
    public static final int abc_capital_off = 0x7f100007;
    public static final int abc_capital_on = 0x7f100008;
    /**
     * The twelve abc_font_family_ fields sit consecutively from 0x0009 to 0x0014, one per suffix
     * such as body_1_material or headline_material.
     */
    public static final int abc_font_family_body_1_material = 0x7f100009;
    public static final int abc_font_family_body_2_material = 0x7f10000a;
    public static final int abc_font_family_button_material = 0x7f10000b;
    public static final int abc_font_family_caption_material = 0x7f10000c;
    public static final int abc_font_family_display_1_material = 0x7f10000d;
    public static final int abc_font_family_display_2_material = 0x7f10000e;
    public static final int abc_font_family_display_3_material = 0x7f10000f;
    public static final int abc_font_family_display_4_material = 0x7f100010;
    public static final int abc_font_family_headline_material = 0x7f100011;
    public static final int abc_font_family_menu_material = 0x7f100012;
    public static final int abc_font_family_subhead_material = 0x7f100013;
    public static final int abc_font_family_title_material = 0x7f100014;
    /**
     * The shortcut label group runs from 0x0015 to 0x001e, with the nine abc_menu_ labels first
     * and abc_prepend_shortcut_label last.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f100015;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100016;
    public static final int abc_menu_delete_shortcut_label = 0x7f100017;
    public static final int abc_menu_enter_shortcut_label = 0x7f100018;
    public static final int abc_menu_function_shortcut_label = 0x7f100019;
    public static final int abc_menu_meta_shortcut_label = 0x7f10001a;
    public static final int abc_menu_shift_shortcut_label = 0x7f10001b;
    public static final int abc_menu_space_shortcut_label = 0x7f10001c;
    public static final int abc_menu_sym_shortcut_label = 0x7f10001d;
    public static final int abc_prepend_shortcut_label = 0x7f10001e;
    public static final int abc_search_hint = 0x7f10001f;
    public static final int abc_searchview_description_clear = 0x7f100020;
    public static final int abc_searchview_description_query = 0x7f100021;
    public static final int abc_searchview_description_search = 0x7f100022;
    public static final int abc_searchview_description_submit = 0x7f100023;
    public static final int abc_searchview_description_voice = 0x7f100024;
    public static final int abc_shareactionprovider_share_with = 0x7f100025;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100026;
    public static final int abc_toolbar_collapse_description = 0x7f100027;
    /**
     * After abc_toolbar_collapse_description at 0x0027, numbering jumps to 0x0363 and then to
     * 0x0446. An identifier therefore cannot be computed from a neighbour's value.
     */
    public static final int search_menu_title = 0x7f100363;
    public static final int status_bar_notification_info_overflow = 0x7f100446;

    /**
     * Private and empty, so no instance of this constants-only class can be created.
     */
    private R$string() {
    }
}

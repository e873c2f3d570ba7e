/*
 * Holds int identifiers for layout resources as public static final constants, one per layout
 * name, so callers can refer to a layout by field name instead of by number. The class has no
 * state beyond these constants and no methods, and callers only read the fields.
 */
package androidx.appcompat;

public final class R$layout {
    /**
     * Every value here begins with 0x7f0c, so entries differ only in the low 16 bits; the first 28
     * fields run consecutively from 0x0000 to 0x001b, in alphabetical order of name.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0000;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout = 0x7f0c0002;
    public static final int abc_action_menu_layout = 0x7f0c0003;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material = 0x7f0c0005;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
    public static final int abc_dialog_title_material = 0x7f0c000c;
    public static final int abc_expanded_menu_layout = 0x7f0c000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
    public static final int abc_list_menu_item_icon = 0x7f0c000f;
    public static final int abc_list_menu_item_layout = 0x7f0c0010;
    public static final int abc_list_menu_item_radio = 0x7f0c0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
    public static final int abc_popup_menu_item_layout = 0x7f0c0013;
    public static final int abc_screen_content_include = 0x7f0c0014;
    public static final int abc_screen_simple = 0x7f0c0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
    public static final int abc_screen_toolbar = 0x7f0c0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
    public static final int abc_search_view = 0x7f0c0019;
    public static final int abc_select_dialog_material = 0x7f0c001a;
    public static final int abc_tooltip = 0x7f0c001b;
    /**
     * Numbering jumps here from 0x001b to 0x033a, and again later (0x033b to 0x0342, 0x0343 to
     * 0x0347, 0x0348 to 0x0379, 0x037b to 0x03b7). The values are therefore not contiguous, and
     * one constant cannot be derived from another by adding an offset.
     */
    public static final int notification_action = 0x7f0c033a;
    public static final int notification_action_tombstone = 0x7f0c033b;
    public static final int notification_template_custom_big = 0x7f0c0342;
    public static final int notification_template_icon_group = 0x7f0c0343;
    public static final int notification_template_part_chronometer = 0x7f0c0347;
    public static final int notification_template_part_time = 0x7f0c0348;
    public static final int select_dialog_item_material = 0x7f0c0379;
    public static final int select_dialog_multichoice_material = 0x7f0c037a;
    public static final int select_dialog_singlechoice_material = 0x7f0c037b;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c03b7;

    /**
     * Private and empty, so the class cannot be instantiated and serves only as a namespace for
     * the constants.
     */
    private R$layout() {
    }
}

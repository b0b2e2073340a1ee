/*
 * Maps string resource names to integer IDs, the constants Android code passes to calls such as
 * getString. Most are set where declared, so they are compile-time constants that Java copies into
 * every class that uses them. Three fields are declared without a value and set in the static
 * block instead, so they are not constant expressions. Other classes read them from this class at
 * run time, and they cannot be used as switch case labels.
 */
package com.rallerel.open.xwebcore;

public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    public static final int browser_loading_video = 0x7f0e0020;
    public static final int camera_permission_denied_toast = 0x7f0e0025;
    public static final int choose_upload = 0x7f0e002a;
    /**
     * Blank finals: Java requires each to be assigned exactly once in the static initializer
     * below.
     */
    public static final int dialog_continue_play;
    public static final int me_setting_confirm_dialog_btn_cancel;
    public static final int mg_ssl_error;
    public static final int protocol_error = 0x7f0e0163;
    public static final int search_menu_title = 0x7f0e0164;
    public static final int status_bar_notification_info_overflow = 0x7f0e0176;
    public static final int storage_permission_denied_toast = 0x7f0e0177;

    static {
        // Runs once when the class is initialized, which the first read of any of these three
        // fields triggers.
        dialog_continue_play = 0x7f0e002d;
        me_setting_confirm_dialog_btn_cancel = 0x7f0e0049;
        mg_ssl_error = 0x7f0e004a;
    }
}

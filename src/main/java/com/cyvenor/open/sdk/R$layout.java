/*
 * Android layout id constants for this package, one static final int per layout name, which Java
 * inlines into every class that reads them. Values ascend with the names, starting at 2131427345
 * for abc_action_bar_title_item, and callers should only compare them for equality.
 */
package com.cyvenor.open.sdk;

public final class R$layout {
  /**
   * The 28 abc_ layouts form one unbroken run from 2131427345 to 2131427372, each one above the
   * name before it.
   */
  public static final int abc_action_bar_title_item = 2131427345;

  public static final int abc_action_bar_up_container = 2131427346;

  public static final int abc_action_menu_item_layout = 2131427347;

  public static final int abc_action_menu_layout = 2131427348;

  public static final int abc_action_mode_bar = 2131427349;

  public static final int abc_action_mode_close_item_material = 2131427350;

  public static final int abc_activity_chooser_view = 2131427351;

  public static final int abc_activity_chooser_view_list_item = 2131427352;

  public static final int abc_alert_dialog_button_bar_material = 2131427353;

  public static final int abc_alert_dialog_material = 2131427354;

  public static final int abc_alert_dialog_title_material = 2131427355;

  public static final int abc_cascading_menu_item_layout = 2131427356;

  public static final int abc_dialog_title_material = 2131427357;

  public static final int abc_expanded_menu_layout = 2131427358;

  public static final int abc_list_menu_item_checkbox = 2131427359;

  public static final int abc_list_menu_item_icon = 2131427360;

  public static final int abc_list_menu_item_layout = 2131427361;

  public static final int abc_list_menu_item_radio = 2131427362;

  public static final int abc_popup_menu_header_item_layout = 2131427363;

  public static final int abc_popup_menu_item_layout = 2131427364;

  public static final int abc_screen_content_include = 2131427365;

  public static final int abc_screen_simple = 2131427366;

  public static final int abc_screen_simple_overlay_action_mode = 2131427367;

  public static final int abc_screen_toolbar = 2131427368;

  public static final int abc_search_dropdown_item_icons_2line = 2131427369;

  public static final int abc_search_view = 2131427370;

  public static final int abc_select_dialog_material = 2131427371;

  public static final int abc_tooltip = 2131427372;

  /**
   * This entry follows abc_tooltip (2131427372) directly, and the next one jumps to 2131427625, a
   * gap of 252.
   */
  public static final int activity_mgtv_web_auth = 2131427373;

  public static final int notification_action = 2131427625;

  public static final int notification_action_tombstone = 2131427626;

  public static final int notification_template_custom_big = 2131427627;

  public static final int notification_template_icon_group = 2131427628;

  public static final int notification_template_part_chronometer = 2131427629;

  public static final int notification_template_part_time = 2131427630;

  /**
   * The sequence skips values here, from notification_template_part_time at 2131427630 to
   * 2131427633.
   */
  public static final int select_dialog_item_material = 2131427633;

  public static final int select_dialog_multichoice_material = 2131427634;

  public static final int select_dialog_singlechoice_material = 2131427635;

  /**
   * This is the highest layout value in the class, 2131427638, five above the previous entry.
   */
  public static final int support_simple_spinner_dropdown_item = 2131427638;
}

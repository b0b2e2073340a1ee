/*
 * Holds Android view id constants for this package, one public static final int per resource name.
 * Each is a compile-time constant, so Java copies the number into every class that reads it, and a
 * changed value reaches those callers only once they are rebuilt. The values rise with the
 * alphabetical order of the names, from action_bar at the low end to wrap_content at the top, but
 * they are not consecutive. Callers should compare these ids only for equality and never derive
 * one id from another by arithmetic.
 */
package com.cyvenor.open.sdk;

public final class R$id {
  /**
   * The seven action_bar ids run without a break from 2131230783 to 2131230789, so within this run
   * neighbouring names differ by exactly one.
   */
  public static final int action_bar = 2131230783;

  public static final int action_bar_activity_content = 2131230784;

  public static final int action_bar_container = 2131230785;

  public static final int action_bar_root = 2131230786;

  public static final int action_bar_spinner = 2131230787;

  public static final int action_bar_subtitle = 2131230788;

  public static final int action_bar_title = 2131230789;

  public static final int action_container = 2131230790;

  public static final int action_context_bar = 2131230791;

  public static final int action_divider = 2131230792;

  /**
   * The run breaks here: action_divider is 2131230792 and action_image is 2131230794, so the value
   * between them belongs to no name in this class.
   */
  public static final int action_image = 2131230794;

  public static final int action_menu_divider = 2131230795;

  public static final int action_menu_presenter = 2131230796;

  public static final int action_mode_bar = 2131230797;

  public static final int action_mode_bar_stub = 2131230798;

  public static final int action_mode_close_button = 2131230799;

  public static final int action_text = 2131230801;

  public static final int actions = 2131230802;

  public static final int activity_chooser_view_content = 2131230803;

  public static final int add = 2131230804;

  /**
   * The gap can be wide, for example twelve between add at 2131230804 and alertTitle at
   * 2131230816, which is why no id can be computed from its neighbour.
   */
  public static final int alertTitle = 2131230816;

  public static final int async = 2131230832;

  public static final int blocking = 2131230857;

  public static final int bottom = 2131230862;

  public static final int buttonPanel = 2131230875;

  public static final int checkbox = 2131230893;

  public static final int chronometer = 2131230905;

  public static final int content = 2131230934;

  public static final int contentPanel = 2131230935;

  public static final int custom = 2131230955;

  public static final int customPanel = 2131230956;

  public static final int decor_content_parent = 2131230963;

  public static final int default_activity_button = 2131230964;

  public static final int edit_query = 2131231011;

  public static final int end = 2131231015;

  public static final int expand_activities_button = 2131231028;

  public static final int expanded_menu = 2131231029;

  public static final int forever = 2131231055;

  public static final int group_divider = 2131231084;

  public static final int home = 2131231097;

  public static final int icon = 2131231105;

  public static final int icon_group = 2131231106;

  public static final int image = 2131231110;

  public static final int info = 2131231120;

  public static final int italic = 2131231126;

  public static final int left = 2131231182;

  public static final int line1 = 2131231186;

  /**
   * line1 and line3 are adjacent values, 2131231186 and 2131231187, showing that neighbouring
   * names can sit one apart even when the names themselves skip.
   */
  public static final int line3 = 2131231187;

  public static final int listMode = 2131231192;

  public static final int list_item = 2131231193;

  public static final int message = 2131231246;

  public static final int multiply = 2131231279;

  public static final int none = 2131231311;

  public static final int normal = 2131231312;

  public static final int notification_background = 2131231318;

  public static final int notification_main_column = 2131231319;

  public static final int notification_main_column_container = 2131231320;

  public static final int parentPanel = 2131231339;

  public static final int progress_circular = 2131231378;

  public static final int progress_horizontal = 2131231379;

  public static final int radio = 2131231382;

  public static final int right = 2131231405;

  public static final int right_icon = 2131231407;

  public static final int right_side = 2131231408;

  public static final int screen = 2131231433;

  public static final int scrollIndicatorDown = 2131231435;

  public static final int scrollIndicatorUp = 2131231436;

  public static final int scrollView = 2131231437;

  /**
   * The search_ ids ascend with gaps, for example search_close_btn at 2131231444 followed by
   * search_edit_frame at 2131231447.
   */
  public static final int search_badge = 2131231441;

  public static final int search_bar = 2131231442;

  public static final int search_button = 2131231443;

  public static final int search_close_btn = 2131231444;

  public static final int search_edit_frame = 2131231447;

  public static final int search_go_btn = 2131231449;

  public static final int search_mag_icon = 2131231451;

  public static final int search_plate = 2131231452;

  public static final int search_src_text = 2131231454;

  public static final int search_voice_btn = 2131231455;

  public static final int select_dialog_listview = 2131231461;

  public static final int shortcut = 2131231475;

  public static final int spacer = 2131231492;

  public static final int split_action_bar = 2131231495;

  /**
   * src_atop, src_in and src_over are consecutive, from 2131231500 to 2131231502, and like the
   * rest they are meant only as identifiers.
   */
  public static final int src_atop = 2131231500;

  public static final int src_in = 2131231501;

  public static final int src_over = 2131231502;

  public static final int start = 2131231511;

  public static final int submenuarrow = 2131231525;

  public static final int submit_area = 2131231527;

  public static final int tabMode = 2131231535;

  /**
   * The three tag_ ids are also consecutive, from 2131231548 to 2131231550.
   */
  public static final int tag_transition_group = 2131231548;

  public static final int tag_unhandled_key_event_manager = 2131231549;

  public static final int tag_unhandled_key_listeners = 2131231550;

  public static final int text = 2131231560;

  public static final int text2 = 2131231561;

  public static final int textSpacerNoButtons = 2131231563;

  public static final int textSpacerNoTitle = 2131231564;

  public static final int time = 2131231579;

  public static final int title = 2131231581;

  public static final int titleDividerNoCustom = 2131231582;

  public static final int title_template = 2131231587;

  public static final int top = 2131231591;

  public static final int topPanel = 2131231592;

  public static final int uniform = 2131231677;

  public static final int up = 2131231680;

  public static final int wb_mgtv_auth = 2131231725;

  /**
   * wrap_content has the highest value in this class, 2131231732, seven above the entry before it.
   */
  public static final int wrap_content = 2131231732;
}

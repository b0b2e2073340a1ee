/*
 * Maps each layout name to a fixed int, the kind of layout resource id that Android calls such as
 * LayoutInflater.inflate or Activity.setContentView take in place of a name. The class holds only
 * public static final int fields with literal values, so it has no state to set up, no methods and
 * no call order to follow; code reads a field and passes its number on. Values rise by one as
 * names rise in ASCII order, from _xpopup_adapter_text at 2131427328 to
 * text_view_without_line_height at 2131427653, and only the number 2131427373 is skipped. Names
 * cluster by prefix, such as _xpopup_, abc_, design_, material_, mtrl_, newbee_, notification_,
 * srl_ and test_, and that ordering keeps each cluster together.
 */
package com.cyvenor.newbee;

/**
 * The class is final and has only static constants, so nothing can extend it. Java still gives it
 * an implicit public no-argument constructor, but an instance carries no data, so every use goes
 * through the class name. Each field is a constant variable, so javac copies its number into any
 * class that reads it. Editing a value here therefore does not reach callers that are already
 * compiled until they are compiled again. Any of these fields can also serve as a switch case
 * label.
 */
public final class R$layout {
    /**
     * This is the first and lowest value in the class. The _xpopup_ entries run from here to
     * 2131427344 at _xpopup_position_popup_view, seventeen constants in a row. A leading
     * underscore sorts before every lowercase letter in ASCII, which is why this group comes
     * before abc_ and takes the smallest numbers.
     */
    public static final int _xpopup_adapter_text = 2131427328;
    public static final int _xpopup_adapter_text_match = 2131427329;
    public static final int _xpopup_attach_impl_list = 2131427330;
    public static final int _xpopup_attach_popup_view = 2131427331;
    public static final int _xpopup_bottom_impl_list = 2131427332;
    public static final int _xpopup_bottom_popup_view = 2131427333;
    public static final int _xpopup_bubble_attach_popup_view = 2131427334;
    /**
     * The three _xpopup_center_impl_ names differ only after their shared start, so confirm, list
     * and loading take 2131427335, 2131427336 and 2131427337 in that order.
     * _xpopup_center_popup_view follows at 2131427338 because 'p' comes after 'i'.
     */
    public static final int _xpopup_center_impl_confirm = 2131427335;
    public static final int _xpopup_center_impl_list = 2131427336;
    public static final int _xpopup_center_impl_loading = 2131427337;
    public static final int _xpopup_center_popup_view = 2131427338;
    public static final int _xpopup_divider = 2131427339;
    public static final int _xpopup_drawer_popup_view = 2131427340;
    public static final int _xpopup_fullscreen_popup_view = 2131427341;
    public static final int _xpopup_image_viewer_popup_view = 2131427342;
    public static final int _xpopup_partshadow_popup_view = 2131427343;
    public static final int _xpopup_position_popup_view = 2131427344;
    /**
     * The abc_ group spans 28 constants, from 2131427345 through 2131427372. Adding 27 to the
     * first value gives the last, one step per field with no skip inside the group.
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
    /**
     * This is the last value before the one gap in the sequence: abc_tooltip is 2131427372 and the
     * next field is 2131427374. No name in this class maps to 2131427373, so code matching an id
     * against these constants finds no entry for that number.
     */
    public static final int abc_tooltip = 2131427372;
    /**
     * From this field to the end the numbers have no gaps: 2131427374 plus the 279 fields after it
     * gives 2131427653 on text_view_without_line_height. The class as a whole holds 325 distinct
     * values over a span of 326 numbers, so no two names share an id.
     */
    public static final int browser_video_loading_progress = 2131427374;
    public static final int brvah_quick_view_load_more = 2131427375;
    public static final int custom_dialog = 2131427376;
    /**
     * The design_ entries occupy 2131427377 to 2131427391, fifteen values.
     * design_navigation_item_header, _separator and _subheader sit between design_navigation_item
     * and design_navigation_menu, because a longer name with the same start sorts after the
     * shorter one and 'i' precedes 'm'.
     */
    public static final int design_bottom_navigation_item = 2131427377;
    public static final int design_bottom_sheet_dialog = 2131427378;
    public static final int design_layout_snackbar = 2131427379;
    public static final int design_layout_snackbar_include = 2131427380;
    public static final int design_layout_tab_icon = 2131427381;
    public static final int design_layout_tab_text = 2131427382;
    public static final int design_menu_item_action_area = 2131427383;
    public static final int design_navigation_item = 2131427384;
    public static final int design_navigation_item_header = 2131427385;
    public static final int design_navigation_item_separator = 2131427386;
    public static final int design_navigation_item_subheader = 2131427387;
    public static final int design_navigation_menu = 2131427388;
    public static final int design_navigation_menu_item = 2131427389;
    public static final int design_text_input_end_icon = 2131427390;
    public static final int design_text_input_start_icon = 2131427391;
    /**
     * The material_ names take 2131427392 to 2131427405. The _land variant of the period toggle
     * directly follows its plain form, 2131427395 then 2131427396, so each variant has its own
     * number and is never served by its base name's id.
     */
    public static final int material_chip_input_combo = 2131427392;
    public static final int material_clock_display = 2131427393;
    public static final int material_clock_display_divider = 2131427394;
    public static final int material_clock_period_toggle = 2131427395;
    public static final int material_clock_period_toggle_land = 2131427396;
    public static final int material_clockface_textview = 2131427397;
    public static final int material_clockface_view = 2131427398;
    public static final int material_radial_view_group = 2131427399;
    public static final int material_textinput_timepicker = 2131427400;
    public static final int material_time_chip = 2131427401;
    public static final int material_time_input = 2131427402;
    public static final int material_timepicker = 2131427403;
    public static final int material_timepicker_dialog = 2131427404;
    public static final int material_timepicker_textinput_display = 2131427405;
    /**
     * The mtrl_ layouts run from 2131427406 to 2131427434, twenty-nine values. Name order groups
     * them into runs, for instance the ten mtrl_calendar_ fields at 2131427412 through 2131427421.
     * Within that run, mtrl_calendar_day_of_week precedes mtrl_calendar_days_of_week because '_'
     * sorts before 's'.
     */
    public static final int mtrl_alert_dialog = 2131427406;
    public static final int mtrl_alert_dialog_actions = 2131427407;
    public static final int mtrl_alert_dialog_title = 2131427408;
    public static final int mtrl_alert_select_dialog_item = 2131427409;
    public static final int mtrl_alert_select_dialog_multichoice = 2131427410;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131427411;
    public static final int mtrl_calendar_day = 2131427412;
    public static final int mtrl_calendar_day_of_week = 2131427413;
    public static final int mtrl_calendar_days_of_week = 2131427414;
    public static final int mtrl_calendar_horizontal = 2131427415;
    public static final int mtrl_calendar_month = 2131427416;
    public static final int mtrl_calendar_month_labeled = 2131427417;
    public static final int mtrl_calendar_month_navigation = 2131427418;
    public static final int mtrl_calendar_months = 2131427419;
    public static final int mtrl_calendar_vertical = 2131427420;
    public static final int mtrl_calendar_year = 2131427421;
    public static final int mtrl_layout_snackbar = 2131427422;
    public static final int mtrl_layout_snackbar_include = 2131427423;
    public static final int mtrl_navigation_rail_item = 2131427424;
    public static final int mtrl_picker_actions = 2131427425;
    public static final int mtrl_picker_dialog = 2131427426;
    public static final int mtrl_picker_fullscreen = 2131427427;
    public static final int mtrl_picker_header_dialog = 2131427428;
    public static final int mtrl_picker_header_fullscreen = 2131427429;
    public static final int mtrl_picker_header_selection_text = 2131427430;
    public static final int mtrl_picker_header_title_text = 2131427431;
    public static final int mtrl_picker_header_toggle = 2131427432;
    public static final int mtrl_picker_text_input_date = 2131427433;
    public static final int mtrl_picker_text_input_date_range = 2131427434;
    /**
     * The newbee_ prefix is the largest group, 190 constants from 2131427435 to 2131427624. The
     * second word orders its runs, from activity through barrage, dialog, fragment, item, pop and
     * the rest, ending with view.
     */
    public static final int newbee_activity_actor_details = 2131427435;
    public static final int newbee_activity_back_door = 2131427436;
    public static final int newbee_activity_brand_details = 2131427437;
    public static final int newbee_activity_feed_v2 = 2131427438;
    public static final int newbee_activity_film_form = 2131427439;
    public static final int newbee_activity_fragment = 2131427440;
    public static final int newbee_activity_fragment_container = 2131427441;
    public static final int newbee_activity_fragment_search = 2131427442;
    public static final int newbee_activity_piece_detail = 2131427443;
    public static final int newbee_activity_splash = 2131427444;
    public static final int newbee_activity_vault_container = 2131427445;
    /**
     * Three vod player activity layouts differ only by suffix: the base name is 2131427446,
     * _portrait is 2131427447 and _portrait_v2 is 2131427448. Each name is its own id, so choosing
     * a screen variant means choosing a different field, not adjusting a number.
     */
    public static final int newbee_activity_vod_player = 2131427446;
    public static final int newbee_activity_vod_player_portrait = 2131427447;
    public static final int newbee_activity_vod_player_portrait_v2 = 2131427448;
    public static final int newbee_activity_web = 2131427449;
    public static final int newbee_barrage_view = 2131427450;
    public static final int newbee_dialog_common = 2131427451;
    public static final int newbee_dialog_input_common = 2131427452;
    public static final int newbee_dialog_login = 2131427453;
    /**
     * newbee_empty_view through newbee_empty_view_fail_landscape take five adjacent values,
     * 2131427454 to 2131427458. The landscape form of each state comes directly after its base
     * name, for example 2131427455 for _empty and 2131427456 for _empty_landscape.
     */
    public static final int newbee_empty_view = 2131427454;
    public static final int newbee_empty_view_empty = 2131427455;
    public static final int newbee_empty_view_empty_landscape = 2131427456;
    public static final int newbee_empty_view_fail = 2131427457;
    public static final int newbee_empty_view_fail_landscape = 2131427458;
    public static final int newbee_footer_no_more_data = 2131427459;
    public static final int newbee_footer_no_more_data_landscape = 2131427460;
    public static final int newbee_footer_no_more_data_landscape_subscribe = 2131427461;
    public static final int newbee_footer_no_more_data_recomend = 2131427462;
    public static final int newbee_fragment_about = 2131427463;
    public static final int newbee_fragment_bridge_webview_core = 2131427464;
    public static final int newbee_fragment_feed_discovery = 2131427465;
    public static final int newbee_fragment_feedback_portrait = 2131427466;
    public static final int newbee_fragment_hot_rank = 2131427467;
    public static final int newbee_fragment_me_portrait = 2131427468;
    public static final int newbee_fragment_policy_notice = 2131427469;
    public static final int newbee_fragment_recommend = 2131427470;
    public static final int newbee_fragment_recommend_tab = 2131427471;
    public static final int newbee_fragment_search = 2131427472;
    public static final int newbee_fragment_search_entrance = 2131427473;
    public static final int newbee_fragment_search_entrance_head = 2131427474;
    public static final int newbee_fragment_search_result = 2131427475;
    public static final int newbee_fragment_search_suggest = 2131427476;
    public static final int newbee_fragment_setting_portrait = 2131427477;
    public static final int newbee_fragment_share_menu = 2131427478;
    public static final int newbee_fragment_swipe = 2131427479;
    public static final int newbee_fragment_vault_collect = 2131427480;
    public static final int newbee_fragment_vault_record = 2131427481;
    public static final int newbee_fragment_vod_full_screen = 2131427482;
    public static final int newbee_fragment_web = 2131427483;
    public static final int newbee_fragment_web_container = 2131427484;
    public static final int newbee_fragment_web_pop = 2131427485;
    public static final int newbee_header_actor_details = 2131427486;
    public static final int newbee_header_brand_details = 2131427487;
    public static final int newbee_header_feed = 2131427488;
    public static final int newbee_header_no_subscribe_landscape = 2131427489;
    public static final int newbee_header_no_subscribe_portrait = 2131427490;
    public static final int newbee_header_vault_recommend = 2131427491;
    public static final int newbee_include_vault_bg = 2131427492;
    public static final int newbee_item_actor = 2131427493;
    public static final int newbee_item_ad_banner = 2131427494;
    public static final int newbee_item_banner = 2131427495;
    public static final int newbee_item_brand = 2131427496;
    public static final int newbee_item_danmaku_normal = 2131427497;
    public static final int newbee_item_episodes = 2131427498;
    public static final int newbee_item_error = 2131427499;
    public static final int newbee_item_feed_act = 2131427500;
    public static final int newbee_item_feed_aggregation = 2131427501;
    public static final int newbee_item_feed_aggregation_item = 2131427502;
    public static final int newbee_item_feed_anthology = 2131427503;
    public static final int newbee_item_feed_choose_anthology = 2131427504;
    public static final int newbee_item_feed_episodes = 2131427505;
    public static final int newbee_item_feed_follow = 2131427506;
    public static final int newbee_item_feed_landscape = 2131427507;
    public static final int newbee_item_feed_landscape_detail = 2131427508;
    public static final int newbee_item_feed_player = 2131427509;
    public static final int newbee_item_feed_player_landscape = 2131427510;
    public static final int newbee_item_feed_portrait = 2131427511;
    public static final int newbee_item_feed_poster = 2131427512;
    public static final int newbee_item_feed_ranking_list = 2131427513;
    public static final int newbee_item_feed_recent_update = 2131427514;
    public static final int newbee_item_feed_web = 2131427515;
    public static final int newbee_item_hot_rank = 2131427516;
    public static final int newbee_item_me = 2131427517;
    public static final int newbee_item_recommend_banner = 2131427518;
    public static final int newbee_item_recommend_big_cover = 2131427519;
    public static final int newbee_item_recommend_small_cover = 2131427520;
    public static final int newbee_item_recommend_title = 2131427521;
    public static final int newbee_item_search_hot_rank = 2131427522;
    public static final int newbee_item_search_result = 2131427523;
    public static final int newbee_item_search_suggest = 2131427524;
    public static final int newbee_item_setting = 2131427525;
    public static final int newbee_item_share_platform = 2131427526;
    public static final int newbee_item_teleplay_vertical = 2131427527;
    public static final int newbee_item_vault = 2131427528;
    public static final int newbee_item_vault_record_time = 2131427529;
    /**
     * The name newbee_item_vod_palyer_actor is used exactly as spelled. It sorts before the
     * newbee_item_vod_player_ entries because its second letter after vod_ is 'a' rather than 'l'.
     * That is why it holds 2131427530 and they follow at 2131427531 and up.
     */
    public static final int newbee_item_vod_palyer_actor = 2131427530;
    public static final int newbee_item_vod_player_full_screen_series = 2131427531;
    public static final int newbee_item_vod_player_portrait = 2131427532;
    public static final int newbee_item_vod_player_series = 2131427533;
    public static final int newbee_layout_feed_player_controller = 2131427534;
    public static final int newbee_layout_main_tab = 2131427535;
    public static final int newbee_layout_recommend_tab = 2131427536;
    public static final int newbee_layout_suspended_window = 2131427537;
    public static final int newbee_layout_vod_player_control_panel = 2131427538;
    public static final int newbee_layout_vod_player_footer = 2131427539;
    public static final int newbee_layout_vod_player_header = 2131427540;
    public static final int newbee_me_collect_item = 2131427541;
    public static final int newbee_me_record_item = 2131427542;
    public static final int newbee_player_input_barrage_color_item = 2131427543;
    public static final int newbee_player_input_barrage_grid_layout = 2131427544;
    public static final int newbee_player_input_barrage_layout = 2131427545;
    public static final int newbee_pop_act_center = 2131427546;
    public static final int newbee_pop_act_side = 2131427547;
    public static final int newbee_pop_choose_anthology = 2131427548;
    public static final int newbee_pop_loading = 2131427549;
    public static final int newbee_pop_portrait_container = 2131427550;
    public static final int newbee_pop_share_menu = 2131427551;
    public static final int newbee_pop_splash_policy = 2131427552;
    public static final int newbee_pop_swipe_container = 2131427553;
    public static final int newbee_pop_vault = 2131427554;
    public static final int newbee_pop_vod_portrait_series = 2131427555;
    public static final int newbee_pop_vod_portrait_series_header = 2131427556;
    public static final int newbee_pop_web = 2131427557;
    /**
     * The newbee_recomend_ names also stand as spelled and sort ahead of newbee_recommend_, since
     * 'e' precedes 'm' after the shared "recom". This places newbee_recomend_new_item at
     * 2131427558 and newbee_recommend_item_hot_rank at 2131427560.
     */
    public static final int newbee_recomend_new_item = 2131427558;
    public static final int newbee_recomend_short_hot_item = 2131427559;
    public static final int newbee_recommend_item_hot_rank = 2131427560;
    public static final int newbee_recommend_view_search = 2131427561;
    public static final int newbee_swipe_item_layout = 2131427562;
    public static final int newbee_video_brightness_dialog = 2131427563;
    public static final int newbee_video_volume_dialog = 2131427564;
    public static final int newbee_view_ad_banner = 2131427565;
    public static final int newbee_view_album_info = 2131427566;
    public static final int newbee_view_banner = 2131427567;
    public static final int newbee_view_banner_indicator_item = 2131427568;
    public static final int newbee_view_choose_episodes = 2131427569;
    public static final int newbee_view_collect_guide = 2131427570;
    public static final int newbee_view_creation_box = 2131427571;
    public static final int newbee_view_definition_selector = 2131427572;
    public static final int newbee_view_detail_card_info = 2131427573;
    public static final int newbee_view_edittext = 2131427574;
    public static final int newbee_view_feed_video_detail = 2131427575;
    public static final int newbee_view_film_collection = 2131427576;
    public static final int newbee_view_landscape_card_info = 2131427577;
    public static final int newbee_view_layer_event_play = 2131427578;
    /**
     * This field and its _landscape and _vod_player forms hold 2131427579, 2131427580 and
     * 2131427581. Because "landscape" sorts before "vod", the vod player variant takes the highest
     * of the three.
     */
    public static final int newbee_view_layer_event_speed_window = 2131427579;
    public static final int newbee_view_layer_event_speed_window_landscape = 2131427580;
    public static final int newbee_view_layer_event_speed_window_vod_player = 2131427581;
    public static final int newbee_view_load_more = 2131427582;
    public static final int newbee_view_loading = 2131427583;
    public static final int newbee_view_me_banner = 2131427584;
    public static final int newbee_view_me_collect = 2131427585;
    public static final int newbee_view_me_footer = 2131427586;
    public static final int newbee_view_me_header = 2131427587;
    public static final int newbee_view_me_login_component = 2131427588;
    public static final int newbee_view_me_play_setting = 2131427589;
    public static final int newbee_view_me_record = 2131427590;
    public static final int newbee_view_me_setting_header = 2131427591;
    public static final int newbee_view_number_combination = 2131427592;
    public static final int newbee_view_player_brand = 2131427593;
    public static final int newbee_view_player_brand_landscape = 2131427594;
    /**
     * The player views from brand through operation come in pairs, each base name followed by its
     * _landscape twin one value higher. For example, control_bar is 2131427595 and
     * control_bar_landscape is 2131427596. Code that picks a layout by orientation must choose
     * between the two fields.
     */
    public static final int newbee_view_player_control_bar = 2131427595;
    public static final int newbee_view_player_control_bar_landscape = 2131427596;
    public static final int newbee_view_player_control_panel = 2131427597;
    public static final int newbee_view_player_control_panel_landscape = 2131427598;
    public static final int newbee_view_player_layer_control = 2131427599;
    public static final int newbee_view_player_layer_control_landscape = 2131427600;
    public static final int newbee_view_player_operation = 2131427601;
    public static final int newbee_view_player_operation_landscape = 2131427602;
    public static final int newbee_view_portrait_card_info = 2131427603;
    public static final int newbee_view_recommend_new = 2131427604;
    public static final int newbee_view_recommend_short_hot = 2131427605;
    public static final int newbee_view_search = 2131427606;
    public static final int newbee_view_search_entrance_header = 2131427607;
    public static final int newbee_view_search_history_item = 2131427608;
    public static final int newbee_view_search_result_empty = 2131427609;
    public static final int newbee_view_slide_guide = 2131427610;
    public static final int newbee_view_subscribe = 2131427611;
    public static final int newbee_view_title_bar = 2131427612;
    public static final int newbee_view_video_complete_landscape = 2131427613;
    public static final int newbee_view_video_complete_portrait = 2131427614;
    public static final int newbee_view_video_complete_vod = 2131427615;
    public static final int newbee_view_video_error_vod = 2131427616;
    public static final int newbee_view_video_info = 2131427617;
    public static final int newbee_view_vod_net_err_full = 2131427618;
    public static final int newbee_view_vod_net_err_half = 2131427619;
    public static final int newbee_view_vod_no_wifi_tips_full_landscape = 2131427620;
    public static final int newbee_view_vod_no_wifi_tips_full_portrait = 2131427621;
    public static final int newbee_view_vod_no_wifi_tips_half = 2131427622;
    public static final int newbee_view_vod_video_load_err_full = 2131427623;
    public static final int newbee_view_vod_video_load_err_half = 2131427624;
    /**
     * The notification_ entries follow the newbee_ group, taking six values from 2131427625
     * through 2131427630. "notification" sorts after "newbee" because 'o' comes after 'e'.
     */
    public static final int notification_action = 2131427625;
    public static final int notification_action_tombstone = 2131427626;
    public static final int notification_template_custom_big = 2131427627;
    public static final int notification_template_icon_group = 2131427628;
    public static final int notification_template_part_chronometer = 2131427629;
    public static final int notification_template_part_time = 2131427630;
    /**
     * pager_navigator_layout and its _no_scroll form take 2131427631 and 2131427632, with the
     * shorter name first, as everywhere else in the class.
     */
    public static final int pager_navigator_layout = 2131427631;
    public static final int pager_navigator_layout_no_scroll = 2131427632;
    /**
     * The select_dialog_ names, the srl_ names and support_simple_spinner_dropdown_item occupy
     * 2131427633 through 2131427638. srl_classics_footer sorts before srl_classics_header, so the
     * footer holds the lower number, 2131427636 against 2131427637.
     */
    public static final int select_dialog_item_material = 2131427633;
    public static final int select_dialog_multichoice_material = 2131427634;
    public static final int select_dialog_singlechoice_material = 2131427635;
    public static final int srl_classics_footer = 2131427636;
    public static final int srl_classics_header = 2131427637;
    public static final int support_simple_spinner_dropdown_item = 2131427638;
    /**
     * The test_ entries cover 2131427639 to 2131427648, ten values. test_toolbar sorts before its
     * _custom_background, _elevation and _surface forms, so it takes 2131427645 and they follow at
     * 2131427646 to 2131427648.
     */
    public static final int test_action_chip = 2131427639;
    public static final int test_chip_zero_corner_radius = 2131427640;
    public static final int test_design_checkbox = 2131427641;
    public static final int test_design_radiobutton = 2131427642;
    public static final int test_navigation_bar_item_layout = 2131427643;
    public static final int test_reflow_chipgroup = 2131427644;
    public static final int test_toolbar = 2131427645;
    public static final int test_toolbar_custom_background = 2131427646;
    public static final int test_toolbar_elevation = 2131427647;
    public static final int test_toolbar_surface = 2131427648;
    /**
     * The text_view_ group closes the class with 2131427649 to 2131427653. Every text_view_with_
     * name precedes text_view_without_line_height because the '_' after "with" sorts before the
     * 'o' in "without". That is why the last field holds the largest value.
     */
    public static final int text_view_with_line_height_from_appearance = 2131427649;
    public static final int text_view_with_line_height_from_layout = 2131427650;
    public static final int text_view_with_line_height_from_style = 2131427651;
    public static final int text_view_with_theme_line_height = 2131427652;
    public static final int text_view_without_line_height = 2131427653;
}

/*
 * Holds one public constant int per named entry, all inside the single class R$string declared
 * below, and nothing else: no methods, no state that changes, no order of calls. Other code refers
 * to an entry by naming one of these fields; in the usual Android pattern such a value is passed
 * to a resource lookup such as getString. Each value is a distinct number from 2131623936 to
 * 2131624317. Declaration order is not numeric order: a second run of declarations near the end
 * fills numbers that the first run skips.
 */
package com.cyvenor.newbee;

/**
 * Because every field is public, static and final with a constant initializer, each is a
 * compile-time constant. Java copies the number into each class that uses it, so editing a value
 * here only reaches code that is compiled again. Reading a field does not by itself trigger
 * initialization of this class, and any field can serve as a switch case label. No two fields here
 * share a value, so each name picks exactly one entry.
 */
public final class R$string {
    /**
     * This is the lowest value in the class, 2131623936. From here the first run of declarations
     * climbs in ascending order, mostly one step at a time. Code must not derive an identifier by
     * adding an offset to another one, because the numbers are not dense; see the gap at the
     * app_name field below.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * The value jumps from 2131623962 on the line above to 2131623964 here. No field in the class
     * holds 2131623963, so counting forward from abc_action_bar_home_description does not land on
     * this entry.
     */
    public static final int app_name = 2131623964;
    public static final int appbar_scrolling_view_behavior = 2131623965;
    public static final int bottom_sheet_behavior = 2131623966;
    public static final int bottomsheet_action_expand_halfway = 2131623967;
    public static final int browser_loading_video = 2131623968;
    public static final int brvah_load_complete = 2131623969;
    public static final int brvah_load_end = 2131623970;
    public static final int brvah_load_failed = 2131623971;
    public static final int brvah_loading = 2131623972;
    public static final int camera_permission_denied_toast = 2131623973;
    public static final int character_counter_content_description = 2131623974;
    public static final int character_counter_overflowed_content_description = 2131623975;
    public static final int character_counter_pattern = 2131623976;
    public static final int chip_text = 2131623977;
    public static final int choose_upload = 2131623978;
    public static final int clear_text_end_icon_content_description = 2131623979;
    public static final int common_google_play_services_unknown_issue = 2131623980;
    public static final int dialog_continue_play = 2131623981;
    public static final int error_icon_content_description = 2131623982;
    public static final int exposed_dropdown_menu_content_description = 2131623983;
    public static final int fab_transformation_scrim_behavior = 2131623984;
    public static final int fab_transformation_sheet_behavior = 2131623985;
    public static final int hide_bottom_view_on_scroll_behavior = 2131623986;
    public static final int icon_content_description = 2131623987;
    public static final int item_view_role_description = 2131623988;
    public static final int material_clock_display_divider = 2131623989;
    public static final int material_clock_toggle_content_description = 2131623990;
    public static final int material_hour_selection = 2131623991;
    public static final int material_hour_suffix = 2131623992;
    public static final int material_minute_selection = 2131623993;
    public static final int material_minute_suffix = 2131623994;
    public static final int material_motion_easing_accelerated = 2131623995;
    public static final int material_motion_easing_decelerated = 2131623996;
    public static final int material_motion_easing_emphasized = 2131623997;
    public static final int material_motion_easing_linear = 2131623998;
    public static final int material_motion_easing_standard = 2131623999;
    public static final int material_slider_range_end = 2131624000;
    public static final int material_slider_range_start = 2131624001;
    public static final int material_timepicker_am = 2131624002;
    public static final int material_timepicker_clock_mode_description = 2131624003;
    public static final int material_timepicker_hour = 2131624004;
    public static final int material_timepicker_minute = 2131624005;
    public static final int material_timepicker_pm = 2131624006;
    public static final int material_timepicker_select_time = 2131624007;
    public static final int material_timepicker_text_input_mode_description = 2131624008;
    /**
     * This is one of several cancel entries with different values: newbee_cancel is 2131624074 and
     * newbee_dialog_btn_cancel is 2131624102. Swapping one name for another changes which entry is
     * referenced even where the names look interchangeable.
     */
    public static final int me_setting_confirm_dialog_btn_cancel = 2131624009;
    /**
     * This field and newbee_ssl_error, 2131624248 further down, are separate constants with
     * different values. Code that handles the same condition in two places may reference either
     * one, so changing only one of them leaves the other as it is.
     */
    public static final int mg_ssl_error = 2131624010;
    /**
     * The value jumps from 2131624010 to 2131624014 here. No field in the class holds 2131624011,
     * 2131624012 or 2131624013. Together with 2131623963 these are the only four numbers in the
     * range 2131623936 to 2131624317 that are unused: the range holds 382 numbers and the class
     * declares 378 fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131624014;
    public static final int mtrl_chip_close_icon_content_description = 2131624015;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131624016;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131624017;
    public static final int mtrl_picker_a11y_next_month = 2131624018;
    public static final int mtrl_picker_a11y_prev_month = 2131624019;
    public static final int mtrl_picker_announce_current_selection = 2131624020;
    public static final int mtrl_picker_cancel = 2131624021;
    public static final int mtrl_picker_confirm = 2131624022;
    public static final int mtrl_picker_date_header_selected = 2131624023;
    public static final int mtrl_picker_date_header_title = 2131624024;
    public static final int mtrl_picker_date_header_unselected = 2131624025;
    public static final int mtrl_picker_day_of_week_column_header = 2131624026;
    public static final int mtrl_picker_invalid_format = 2131624027;
    public static final int mtrl_picker_invalid_format_example = 2131624028;
    public static final int mtrl_picker_invalid_format_use = 2131624029;
    public static final int mtrl_picker_invalid_range = 2131624030;
    public static final int mtrl_picker_navigate_to_year_description = 2131624031;
    public static final int mtrl_picker_out_of_range = 2131624032;
    public static final int mtrl_picker_range_header_only_end_selected = 2131624033;
    public static final int mtrl_picker_range_header_only_start_selected = 2131624034;
    public static final int mtrl_picker_range_header_selected = 2131624035;
    public static final int mtrl_picker_range_header_title = 2131624036;
    public static final int mtrl_picker_range_header_unselected = 2131624037;
    public static final int mtrl_picker_save = 2131624038;
    public static final int mtrl_picker_text_input_date_hint = 2131624039;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131624040;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131624041;
    public static final int mtrl_picker_text_input_day_abbr = 2131624042;
    public static final int mtrl_picker_text_input_month_abbr = 2131624043;
    public static final int mtrl_picker_text_input_year_abbr = 2131624044;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624045;
    public static final int mtrl_picker_toggle_to_day_selection = 2131624046;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131624047;
    public static final int mtrl_picker_toggle_to_year_selection = 2131624048;
    /**
     * The newbee entries in this first run are not consecutive. This one is 2131624051, and the
     * next is 2131624052. Numbers skipped inside this group, such as 2131624049, 2131624050 and
     * 2131624055, belong to fields declared in the second run near the end of the class.
     */
    public static final int newbee_actor = 2131624051;
    public static final int newbee_actor_intro = 2131624052;
    public static final int newbee_actor_profile = 2131624053;
    public static final int newbee_actors = 2131624054;
    public static final int newbee_ait = 2131624056;
    public static final int newbee_barrage_color = 2131624063;
    public static final int newbee_barrage_launch = 2131624064;
    public static final int newbee_barrage_send = 2131624066;
    public static final int newbee_barrage_send_hint = 2131624068;
    public static final int newbee_brand_data_desc = 2131624070;
    public static final int newbee_brand_intro = 2131624071;
    public static final int newbee_button_subscribe = 2131624072;
    public static final int newbee_button_subscribed = 2131624073;
    public static final int newbee_cancel_login = 2131624075;
    public static final int newbee_choose_episodes = 2131624076;
    public static final int newbee_choose_episodes_play = 2131624077;
    public static final int newbee_choose_episodes_view = 2131624078;
    public static final int newbee_click_again = 2131624083;
    public static final int newbee_clicked_to_login = 2131624086;
    public static final int newbee_collect = 2131624087;
    public static final int newbee_collect_guide_tip = 2131624088;
    public static final int newbee_complete = 2131624089;
    public static final int newbee_content_desc = 2131624091;
    public static final int newbee_continue_play = 2131624092;
    public static final int newbee_contract = 2131624093;
    /**
     * The value skips from 2131624093 to 2131624099. The numbers 2131624094 to 2131624098 are held
     * by newbee_contract_us, the three serial-number format fields and newbee_damang_rank in the
     * second run. newbee_contract here and newbee_contract_us are separate entries with different
     * values.
     */
    public static final int newbee_damang_top10 = 2131624099;
    public static final int newbee_dark_mode = 2131624100;
    public static final int newbee_del_all = 2131624101;
    public static final int newbee_discover_tips = 2131624104;
    public static final int newbee_episodes = 2131624107;
    public static final int newbee_explore_more = 2131624110;
    public static final int newbee_feed_complete_tip = 2131624111;
    public static final int newbee_feed_sub_title = 2131624112;
    public static final int newbee_feedback_tips = 2131624114;
    public static final int newbee_film = 2131624115;
    public static final int newbee_film_lib = 2131624116;
    public static final int newbee_find = 2131624117;
    public static final int newbee_find_film = 2131624118;
    public static final int newbee_follow_film = 2131624119;
    public static final int newbee_followed_film = 2131624120;
    public static final int newbee_full_watch = 2131624121;
    public static final int newbee_has_no_more = 2131624123;
    public static final int newbee_has_subscribed = 2131624124;
    public static final int newbee_have_seen = 2131624125;
    public static final int newbee_heat = 2131624126;
    public static final int newbee_hot_search = 2131624130;
    public static final int newbee_io_permission_tip = 2131624132;
    public static final int newbee_label_introduced = 2131624133;
    public static final int newbee_load_all = 2131624135;
    public static final int newbee_load_fail_tip = 2131624136;
    public static final int newbee_loading = 2131624137;
    public static final int newbee_login_tips = 2131624138;
    public static final int newbee_login_use_mango = 2131624139;
    public static final int newbee_loging_success_slogan = 2131624140;
    public static final int newbee_logout = 2131624141;
    public static final int newbee_look_mor = 2131624142;
    public static final int newbee_look_plot = 2131624144;
    public static final int newbee_lookup_tips_prefix = 2131624146;
    public static final int newbee_mark_list_tips_action = 2131624148;
    public static final int newbee_mark_list_tips_prefix = 2131624149;
    public static final int newbee_mark_tip = 2131624150;
    public static final int newbee_mine_mark = 2131624156;
    public static final int newbee_mobile_network_tips_prefix_landscape = 2131624161;
    public static final int newbee_moments = 2131624162;
    public static final int newbee_my_subscribe = 2131624163;
    public static final int newbee_network_not = 2131624166;
    public static final int newbee_no_more_content = 2131624173;
    public static final int newbee_no_subscribe_tips = 2131624175;
    public static final int newbee_not_logged_slogan = 2131624176;
    public static final int newbee_not_search_content = 2131624177;
    public static final int newbee_official_mail = 2131624179;
    public static final int newbee_official_phone = 2131624180;
    public static final int newbee_official_product = 2131624181;
    public static final int newbee_official_wechat = 2131624182;
    public static final int newbee_period = 2131624183;
    public static final int newbee_play_event_action_refresh_play = 2131624184;
    public static final int newbee_play_event_action_refresh_play_prefix = 2131624185;
    public static final int newbee_play_event_high_energy_action = 2131624186;
    public static final int newbee_play_event_high_energy_prefix = 2131624187;
    public static final int newbee_play_event_shirt_film_action = 2131624190;
    public static final int newbee_play_event_shirt_film_prefix = 2131624191;
    /**
     * The play-event entries are split between the two runs by value. The high-energy and
     * shirt-film fields sit here at 2131624186, 2131624187, 2131624190 and 2131624191. The
     * next-episodes pair, 2131624188 and 2131624189, and the skip-footer prefix, 2131624192, are
     * declared further down.
     */
    public static final int newbee_play_history_count = 2131624193;
    public static final int newbee_play_times_prefix = 2131624196;
    public static final int newbee_player_playing = 2131624198;
    public static final int newbee_playing = 2131624199;
    /**
     * The numbers between this field, 2131624199, and newbee_policy_prefix, 2131624208, are all
     * held by second-run fields. These are the plz_input, plz_login and plz_read entries plus
     * newbee_policy and its first prefix and suffix, values 2131624200 to 2131624207.
     */
    public static final int newbee_policy_prefix = 2131624208;
    public static final int newbee_policy_second = 2131624209;
    public static final int newbee_privacy_policy_marks = 2131624212;
    public static final int newbee_privacy_suffix = 2131624213;
    public static final int newbee_product = 2131624214;
    public static final int newbee_read_and_agree = 2131624216;
    public static final int newbee_readed = 2131624217;
    public static final int newbee_recent_search = 2131624218;
    public static final int newbee_recent_updates = 2131624219;
    public static final int newbee_recommend_brand_title = 2131624221;
    public static final int newbee_refresh_two = 2131624222;
    public static final int newbee_replay = 2131624223;
    public static final int newbee_replay_again = 2131624224;
    public static final int newbee_representative_works = 2131624225;
    public static final int newbee_resume_play = 2131624226;
    public static final int newbee_save_gallery = 2131624227;
    public static final int newbee_scan_code_watch = 2131624228;
    public static final int newbee_search = 2131624229;
    public static final int newbee_search_film = 2131624230;
    public static final int newbee_search_hint = 2131624231;
    public static final int newbee_search_more_film = 2131624232;
    public static final int newbee_search_result = 2131624233;
    public static final int newbee_share = 2131624238;
    public static final int newbee_share_save = 2131624241;
    public static final int newbee_share_to = 2131624242;
    public static final int newbee_short_drama_hot_list = 2131624243;
    public static final int newbee_slide_guide_tip = 2131624245;
    public static final int newbee_speed_up_3x = 2131624247;
    public static final int newbee_submit = 2131624249;
    public static final int newbee_subscribe = 2131624252;
    public static final int newbee_subscribe_count = 2131624253;
    public static final int newbee_subscribe_label = 2131624254;
    public static final int newbee_subscribe_tips = 2131624255;
    public static final int newbee_subscribed = 2131624256;
    public static final int newbee_subscriber = 2131624257;
    public static final int newbee_subscriber_transition_name = 2131624258;
    public static final int newbee_sweep_qr_to_watch = 2131624259;
    public static final int newbee_synopsis = 2131624261;
    public static final int newbee_tips = 2131624264;
    public static final int newbee_total_series_num_format = 2131624266;
    public static final int newbee_unable_skip_to_wechat = 2131624268;
    public static final int newbee_update_desc_prefix = 2131624269;
    public static final int newbee_update_tips_prefix = 2131624271;
    public static final int newbee_update_today = 2131624272;
    public static final int newbee_user_agreement_marks = 2131624274;
    public static final int newbee_vault = 2131624277;
    public static final int newbee_vault_label_tip = 2131624278;
    public static final int newbee_video_play_complete_tips = 2131624281;
    public static final int newbee_view_counts = 2131624282;
    public static final int newbee_vod_no_wifi_tips = 2131624283;
    public static final int newbee_watch_complete = 2131624284;
    public static final int newbee_wechat = 2131624285;
    /**
     * The last newbee value in the first run is 2131624285 on the line above. From here the first
     * run continues with the password and path fields at 2131624286 to 2131624290, then
     * protocol_error and search_menu_title at 2131624291 and 2131624292.
     */
    public static final int password_toggle_content_description = 2131624286;
    public static final int path_password_eye = 2131624287;
    public static final int path_password_eye_mask_strike_through = 2131624288;
    public static final int path_password_eye_mask_visible = 2131624289;
    public static final int path_password_strike_through = 2131624290;
    public static final int protocol_error = 2131624291;
    public static final int search_menu_title = 2131624292;
    /**
     * The srl footer entries in this run take 2131624293 to 2131624301. The matching srl header
     * entries are declared at the end of the class with values 2131624302 to 2131624309.
     * Numerically they sit between srl_footer_release and status_bar_notification_info_overflow,
     * even though they are written after the xpopup fields.
     */
    public static final int srl_component_falsify = 2131624293;
    public static final int srl_content_empty = 2131624294;
    public static final int srl_footer_failed = 2131624295;
    public static final int srl_footer_finish = 2131624296;
    public static final int srl_footer_loading = 2131624297;
    public static final int srl_footer_nothing = 2131624298;
    public static final int srl_footer_pulling = 2131624299;
    public static final int srl_footer_refreshing = 2131624300;
    public static final int srl_footer_release = 2131624301;
    public static final int status_bar_notification_info_overflow = 2131624310;
    public static final int storage_permission_denied_toast = 2131624311;
    /**
     * The xpopup fields take 2131624312 to 2131624317. The last of them, xpopup_saved_to_gallery,
     * holds the highest value in the class. Any check that an identifier belongs to this class by
     * range would need the span 2131623936 to 2131624317, and even then four numbers inside it are
     * unused.
     */
    public static final int xpopup_cancel = 2131624312;
    public static final int xpopup_image_not_exist = 2131624313;
    public static final int xpopup_ok = 2131624314;
    public static final int xpopup_save = 2131624315;
    public static final int xpopup_saved_fail = 2131624316;
    public static final int xpopup_saved_to_gallery = 2131624317;
    /**
     * The second run of declarations starts here and drops back to 2131624049. That is below
     * newbee_actor, 2131624051, which the first run declared earlier. From here the values climb
     * again and slot into the holes the first run left among the newbee entries. Adding a field to
     * one run does not renumber the other.
     */
    public static final int newbee_about = 2131624049;
    public static final int newbee_about_current_version = 2131624050;
    public static final int newbee_add_collect_prefix = 2131624055;
    /**
     * This field, 2131624057, and app_name, 2131623964 in the first run, are separate entries.
     * Code that shows a title can reference either one, so a change made through one name does not
     * affect the other.
     */
    public static final int newbee_app_name = 2131624057;
    public static final int newbee_app_permission = 2131624058;
    public static final int newbee_auto_seek_header_footer = 2131624059;
    public static final int newbee_back_door = 2131624060;
    public static final int newbee_barrage_char_count = 2131624061;
    public static final int newbee_barrage_char_count_empty = 2131624062;
    public static final int newbee_barrage_not_open = 2131624065;
    public static final int newbee_barrage_send_fail = 2131624067;
    public static final int newbee_barrage_send_success = 2131624069;
    public static final int newbee_cancel = 2131624074;
    public static final int newbee_clear_cache = 2131624079;
    public static final int newbee_clear_cache_tips = 2131624080;
    public static final int newbee_clear_user = 2131624081;
    public static final int newbee_clear_user_dialog_content = 2131624082;
    public static final int newbee_clicked_open = 2131624084;
    public static final int newbee_clicked_to_history_pos = 2131624085;
    public static final int newbee_confirm = 2131624090;
    public static final int newbee_contract_us = 2131624094;
    /**
     * These three format fields, 2131624095 to 2131624097, fill the gap between newbee_contract at
     * 2131624093 and newbee_damang_top10 at 2131624099 in the first run. Only newbee_contract_us,
     * 2131624094, and newbee_damang_rank, 2131624098, complete that span.
     */
    public static final int newbee_current_playing_serial_no_format = 2131624095;
    public static final int newbee_current_serial_no_and_duration_format = 2131624096;
    public static final int newbee_current_serial_no_format = 2131624097;
    public static final int newbee_damang_rank = 2131624098;
    public static final int newbee_dialog_btn_cancel = 2131624102;
    public static final int newbee_dialog_btn_continue = 2131624103;
    public static final int newbee_empty_tip = 2131624105;
    public static final int newbee_episode = 2131624106;
    public static final int newbee_exit_app_confirm = 2131624108;
    public static final int newbee_expand = 2131624109;
    public static final int newbee_feedback = 2131624113;
    public static final int newbee_goto_look = 2131624122;
    public static final int newbee_help_and_feedback = 2131624127;
    public static final int newbee_high_engine_sidelight = 2131624128;
    public static final int newbee_home_no_data = 2131624129;
    public static final int newbee_input_pwd = 2131624131;
    public static final int newbee_landcape_play_fitter = 2131624134;
    public static final int newbee_look_next_7_minutes = 2131624143;
    public static final int newbee_looked_series = 2131624145;
    public static final int newbee_mark = 2131624147;
    public static final int newbee_marked = 2131624151;
    public static final int newbee_me = 2131624152;
    public static final int newbee_me_collect = 2131624153;
    public static final int newbee_me_collect_empty = 2131624154;
    public static final int newbee_me_collect_empty_to = 2131624155;
    public static final int newbee_mine_play_history = 2131624157;
    public static final int newbee_mobile_net_auto_paly = 2131624158;
    public static final int newbee_mobile_network_tips_action = 2131624159;
    public static final int newbee_mobile_network_tips_prefix = 2131624160;
    public static final int newbee_need_update = 2131624164;
    public static final int newbee_network_disconnect = 2131624165;
    public static final int newbee_network_not_again = 2131624167;
    public static final int newbee_network_time_over = 2131624168;
    public static final int newbee_network_unable = 2131624169;
    public static final int newbee_network_unavaiable = 2131624170;
    public static final int newbee_nickname_require_not_null = 2131624171;
    public static final int newbee_no_collect_tip = 2131624172;
    public static final int newbee_no_play_history_tip = 2131624174;
    public static final int newbee_not_set_auto_seek_prefix = 2131624178;
    /**
     * This pair, 2131624188 and 2131624189, falls between the high-energy and shirt-film
     * play-event values of the first run. The skip-footer prefix two lines below, 2131624192,
     * falls just after them, so the play-event fields together cover 2131624184 to 2131624192.
     */
    public static final int newbee_play_event_next_episodes_action = 2131624188;
    public static final int newbee_play_event_next_episodes_prefix = 2131624189;
    public static final int newbee_play_event_skip_footer_prefix = 2131624192;
    public static final int newbee_play_part = 2131624194;
    public static final int newbee_play_setting = 2131624195;
    public static final int newbee_play_without_history = 2131624197;
    public static final int newbee_plz_input_feedback_content = 2131624200;
    public static final int newbee_plz_input_phone = 2131624201;
    public static final int newbee_plz_input_pwd = 2131624202;
    public static final int newbee_plz_login_first = 2131624203;
    public static final int newbee_plz_read_policy = 2131624204;
    public static final int newbee_policy = 2131624205;
    public static final int newbee_policy_first_prefix = 2131624206;
    public static final int newbee_policy_first_suffix = 2131624207;
    public static final int newbee_policy_third = 2131624210;
    public static final int newbee_privacy_item = 2131624211;
    public static final int newbee_push_switch = 2131624215;
    public static final int newbee_recommend = 2131624220;
    /**
     * These four fields take 2131624234 to 2131624237. They sit between newbee_search_result,
     * 2131624233, and newbee_share, 2131624238, which are declared in the first run.
     */
    public static final int newbee_serial_no_prefix = 2131624234;
    public static final int newbee_series_box_from_to_format = 2131624235;
    public static final int newbee_serino_prefix = 2131624236;
    public static final int newbee_setting = 2131624237;
    public static final int newbee_share_elements_name_album = 2131624239;
    public static final int newbee_share_elements_name_snapshot = 2131624240;
    public static final int newbee_shrink = 2131624244;
    public static final int newbee_special_recommend = 2131624246;
    public static final int newbee_ssl_error = 2131624248;
    public static final int newbee_submit_fail = 2131624250;
    public static final int newbee_submit_success = 2131624251;
    public static final int newbee_swipe_no_net = 2131624260;
    public static final int newbee_third_party_share = 2131624262;
    public static final int newbee_third_party_share_with_mark = 2131624263;
    public static final int newbee_total_serial_no = 2131624265;
    public static final int newbee_un_login = 2131624267;
    /**
     * This format field, 2131624270, sits between newbee_unable_skip_to_wechat, 2131624268, and
     * newbee_update_desc_prefix, 2131624269, on one side and newbee_update_tips_prefix,
     * 2131624271, on the other. The update entries are therefore interleaved across both runs.
     */
    public static final int newbee_update_tips_format = 2131624270;
    public static final int newbee_user_agreement = 2131624273;
    public static final int newbee_user_info_sheet = 2131624275;
    public static final int newbee_user_info_sheet_with_mark = 2131624276;
    public static final int newbee_video_load_error = 2131624279;
    public static final int newbee_video_load_error_with_retry = 2131624280;
    /**
     * The header fields run from 2131624302 to 2131624309 in the same order as the footer fields
     * above: failed, finish, loading, pulling, refreshing, release. Two extra header names,
     * secondary and update, occupy 2131624308 and 2131624309, and the first-run footer entry
     * srl_footer_nothing has no header counterpart.
     */
    public static final int srl_header_failed = 2131624302;
    public static final int srl_header_finish = 2131624303;
    public static final int srl_header_loading = 2131624304;
    public static final int srl_header_pulling = 2131624305;
    public static final int srl_header_refreshing = 2131624306;
    public static final int srl_header_release = 2131624307;
    public static final int srl_header_secondary = 2131624308;
    /**
     * This is the last declaration, 2131624309. It is still lower than
     * status_bar_notification_info_overflow, 2131624310, and the xpopup values declared earlier,
     * so the final field written is not the highest number in the class.
     */
    public static final int srl_header_update = 2131624309;
}

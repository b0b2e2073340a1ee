/*
 * Maps 519 drawable names to distinct int constants in the Android resource-ID form; the values
 * share the upper bits 0x7f07 and rise by exactly one per name, in the character-code order of the
 * names. There is no behavior, no method and no mutable state, so call order never matters: other
 * code only reads these fields to name a drawable by number. Because every field is a static final
 * int set from a literal, it is a compile-time constant, and Java copies its value into any code
 * that reads it when that code is compiled.
 */
package com.cyvenor.newbee;

/**
 * Final class with only static constants, so no instance ever carries data of its own. Since the
 * fields are constant variables, editing a value here without recompiling each class that reads it
 * leaves those classes on the old number. Every value is distinct, so any of these fields can
 * serve as a switch case label without a duplicate-label error.
 */
public final class R$drawable {
    /**
     * Values start here at 0x7f070006 and each later line adds one, so a field's value is
     * 0x7f070006 plus its zero-based position in the list. For newbee_about_icon, 123 entries
     * further on, that gives 0x7f070006 + 0x7b = 0x7f070081, which matches its declaration. In
     * decimal this first value is 2131165190, the form an int takes when printed or logged.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    /**
     * A name that is a prefix of another sorts first, so abc_btn_check_material_anim takes
     * 0x7f070009, directly after abc_btn_check_material at 0x7f070008.
     */
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    /**
     * Suffixes such as _000 and _015 are ordered as text, not as numbers; text order agrees with
     * numeric order here only because both suffixes have the same digit count.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    /**
     * With five digits each, _00001 and _00012 again sort in numeric order. A shorter suffix such
     * as _2 would land after _12, because the character 1 comes before 2.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_voice_search_api_material = 0x7f070027;
    /**
     * Names that differ only in a last word of dark versus light sit on neighbouring values,
     * 0x7f070028 and 0x7f070029, because nothing else sorts between them.
     */
    public static final int abc_item_background_holo_dark = 0x7f070028;
    public static final int abc_item_background_holo_light = 0x7f070029;
    public static final int abc_list_divider_material = 0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
    public static final int abc_list_focused_holo = 0x7f07002c;
    public static final int abc_list_longpressed_holo = 0x7f07002d;
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;
    public static final int abc_list_pressed_holo_light = 0x7f07002f;
    /**
     * Name length has no effect on the value; this long name still takes the single next step,
     * 0x7f070030, with 42 entries (0x30 − 0x06 = 0x2a) ahead of it.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
    public static final int abc_list_selector_holo_dark = 0x7f070034;
    public static final int abc_list_selector_holo_light = 0x7f070035;
    /**
     * 0x7f070036 follows 0x7f070035 with no gap, even though the name prefix changes from list_ to
     * menu_; a change of word inside a group never skips a value.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;
    public static final int abc_ratingbar_indicator_material = 0x7f070038;
    public static final int abc_ratingbar_material = 0x7f070039;
    public static final int abc_ratingbar_small_material = 0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
    public static final int abc_seekbar_thumb_material = 0x7f070040;
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;
    public static final int abc_seekbar_track_material = 0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
    public static final int abc_spinner_textfield_background_material = 0x7f070044;
    /**
     * The star entries sit at 0x7f070045 and 0x7f070046, and _half_ comes second because b sorts
     * before h in the character after star_.
     */
    public static final int abc_star_black_48dp = 0x7f070045;
    public static final int abc_star_half_black_48dp = 0x7f070046;
    public static final int abc_switch_thumb_material = 0x7f070047;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
    public static final int abc_tab_indicator_material = 0x7f070049;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
    public static final int abc_text_cursor_material = 0x7f07004b;
    public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_material = 0x7f070053;
    /**
     * Last of the abc_ prefix at 0x7f070054. From 0x7f070006 that makes 0x4e + 1 = 79 abc_
     * entries, and the next prefix begins at 0x7f070055 with no unused value in between.
     */
    public static final int abc_vector_test = 0x7f070054;
    /**
     * hide sorts before show, so these two take 0x7f070055 and 0x7f070056. The numbers carry only
     * name order, never any on or off meaning, so code must not infer one state from the other by
     * adding or subtracting one.
     */
    public static final int avd_hide_password = 0x7f070055;
    public static final int avd_show_password = 0x7f070056;
    /**
     * Two brvah_ entries, 0x7f070057 and 0x7f070058, kept as spelled.
     */
    public static final int brvah_sample_footer_loading = 0x7f070057;
    public static final int brvah_sample_footer_loading_progress = 0x7f070058;
    /**
     * Eight btn_ entries run from 0x7f070059 to 0x7f070060. The step from 0x...5f to 0x...60 is
     * still a single increment, which is easy to misread when scanning the hex digits as decimal.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070059;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07005a;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07005b;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07005c;
    public static final int btn_radio_off_mtrl = 0x7f07005d;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07005e;
    public static final int btn_radio_on_mtrl = 0x7f07005f;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070060;
    /**
     * Five design_ entries, 0x7f070061 to 0x7f070065. design_ic_visibility precedes
     * design_ic_visibility_off by the prefix rule.
     */
    public static final int design_fab_background = 0x7f070061;
    public static final int design_ic_visibility = 0x7f070062;
    public static final int design_ic_visibility_off = 0x7f070063;
    public static final int design_password_eye = 0x7f070064;
    public static final int design_snackbar_background = 0x7f070065;
    /**
     * Six ic_ entries from 0x7f070066 to 0x7f07006b. ic_ sorts after design_ because the first
     * letters d and i decide the order.
     */
    public static final int ic_clock_black_24dp = 0x7f070066;
    public static final int ic_keyboard_black_24dp = 0x7f070067;
    public static final int ic_mtrl_checked_circle = 0x7f070068;
    public static final int ic_mtrl_chip_checked_black = 0x7f070069;
    public static final int ic_mtrl_chip_checked_circle = 0x7f07006a;
    public static final int ic_mtrl_chip_close_circle = 0x7f07006b;
    /**
     * Ten material_ entries, 0x7f07006c to 0x7f070075. Within them arrow_left, arrow_next,
     * arrow_previous and arrow_right follow the letters l, n, p, r, not any direction or screen
     * order.
     */
    public static final int material_cursor_drawable = 0x7f07006c;
    public static final int material_ic_calendar_black_24dp = 0x7f07006d;
    public static final int material_ic_clear_black_24dp = 0x7f07006e;
    public static final int material_ic_edit_black_24dp = 0x7f07006f;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070070;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070071;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070072;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070073;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070074;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070075;
    /**
     * Ten mtrl_ entries, 0x7f070076 to 0x7f07007f. They come after material_ because, at the
     * second character, a sorts before t.
     */
    public static final int mtrl_dialog_background = 0x7f070076;
    public static final int mtrl_dropdown_arrow = 0x7f070077;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070078;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070079;
    public static final int mtrl_ic_cancel = 0x7f07007a;
    public static final int mtrl_ic_error = 0x7f07007b;
    public static final int mtrl_navigation_bar_item_background = 0x7f07007c;
    public static final int mtrl_popupmenu_background = 0x7f07007d;
    public static final int mtrl_popupmenu_background_dark = 0x7f07007e;
    public static final int mtrl_tabs_default_indicator = 0x7f07007f;
    /**
     * A single entry at 0x7f070080 sits between the mtrl_ and newbee_ runs, since nav sorts before
     * new.
     */
    public static final int navigation_empty_icon = 0x7f070080;
    /**
     * The newbee_ prefix starts here at 0x7f070081 and runs to 0x7f0701fb, which makes 0x17a + 1 =
     * 379 entries. That is most of the file, and the other prefixes together hold the remaining
     * 140.
     */
    public static final int newbee_about_icon = 0x7f070081;
    public static final int newbee_act_close_small = 0x7f070082;
    public static final int newbee_actor_intro_background_light = 0x7f070083;
    public static final int newbee_arrow_down = 0x7f070084;
    public static final int newbee_arrow_left = 0x7f070085;
    public static final int newbee_arrow_up = 0x7f070086;
    public static final int newbee_avatar_auditing_background = 0x7f070087;
    public static final int newbee_avatar_auditing_background_large = 0x7f070088;
    public static final int newbee_back = 0x7f070089;
    public static final int newbee_back_light = 0x7f07008a;
    public static final int newbee_banner_indicator = 0x7f07008b;
    /**
     * newbee_banner_indicator_normal and its _light form are adjacent (0x7f07008c, 0x7f07008d) by
     * the prefix rule. The select_orange group after them is ordered end_vertical, first_vertical,
     * single, purely by letter.
     */
    public static final int newbee_banner_indicator_normal = 0x7f07008c;
    public static final int newbee_banner_indicator_normal_light = 0x7f07008d;
    public static final int newbee_banner_indicator_select_orange = 0x7f07008e;
    public static final int newbee_banner_indicator_select_orange_end_vertical = 0x7f07008f;
    public static final int newbee_banner_indicator_select_orange_first_vertical = 0x7f070090;
    public static final int newbee_banner_indicator_select_orange_single = 0x7f070091;
    public static final int newbee_banner_indicator_unselect = 0x7f070092;
    public static final int newbee_banner_indicator_unselect_end_vertical = 0x7f070093;
    public static final int newbee_banner_indicator_unselect_first_vertical = 0x7f070094;
    public static final int newbee_banner_indicator_unselect_single = 0x7f070095;
    public static final int newbee_barrage_switch = 0x7f070096;
    public static final int newbee_barrage_switch_close = 0x7f070097;
    /**
     * newbee_bg_8_b_100 precedes newbee_bg_back because the digit 8 has a lower character code
     * than the letter b, so names carrying digits move ahead of letter-named siblings.
     */
    public static final int newbee_bg_8_b_100 = 0x7f070098;
    public static final int newbee_bg_8_w_05 = 0x7f070099;
    public static final int newbee_bg_8_w_08 = 0x7f07009a;
    public static final int newbee_bg_back = 0x7f07009b;
    public static final int newbee_bg_barrage_entry = 0x7f07009c;
    /**
     * priase is kept exactly as spelled. Any code that looks a drawable up by its name string must
     * match this spelling or it will not find it.
     */
    public static final int newbee_bg_barrage_priase_outside_normal = 0x7f07009d;
    public static final int newbee_bg_barrage_priase_outside_praised = 0x7f07009e;
    public static final int newbee_bg_commom = 0x7f07009f;
    public static final int newbee_blur_background_shadow = 0x7f0700a0;
    public static final int newbee_blur_background_shadow_light = 0x7f0700a1;
    public static final int newbee_brand_close = 0x7f0700a2;
    public static final int newbee_brightness = 0x7f0700a3;
    public static final int newbee_bulletscreen_anchor_bg = 0x7f0700a4;
    public static final int newbee_bulletscreen_item_bg = 0x7f0700a5;
    public static final int newbee_bulletscreen_reserved_bg = 0x7f0700a6;
    /**
     * newbee_checkbox is 0x7f0700a7 but newbee_checkbox_light is 0x7f0700aa, three apart, because
     * _checked and _checked_light sort between them. A variant's value therefore cannot be reached
     * from its base name by a fixed offset.
     */
    public static final int newbee_checkbox = 0x7f0700a7;
    public static final int newbee_checkbox_checked = 0x7f0700a8;
    public static final int newbee_checkbox_checked_light = 0x7f0700a9;
    public static final int newbee_checkbox_light = 0x7f0700aa;
    public static final int newbee_checkbox_normal = 0x7f0700ab;
    public static final int newbee_choose_anthology_pop_background = 0x7f0700ac;
    public static final int newbee_choose_anthology_pop_background_light = 0x7f0700ad;
    public static final int newbee_circle_r3 = 0x7f0700ae;
    public static final int newbee_close_with_background = 0x7f0700af;
    public static final int newbee_collect_hand = 0x7f0700b0;
    public static final int newbee_collect_more_content = 0x7f0700b1;
    public static final int newbee_common_dialog_background = 0x7f0700b2;
    public static final int newbee_common_dialog_background_light = 0x7f0700b3;
    public static final int newbee_common_dialog_divider = 0x7f0700b4;
    public static final int newbee_content_rank_item_bg = 0x7f0700b5;
    public static final int newbee_continue_play = 0x7f0700b6;
    public static final int newbee_continue_watch = 0x7f0700b7;
    public static final int newbee_creation_progress_box = 0x7f0700b8;
    public static final int newbee_creation_progress_box_full = 0x7f0700b9;
    public static final int newbee_current_play = 0x7f0700ba;
    public static final int newbee_current_play_light = 0x7f0700bb;
    public static final int newbee_definition_bg = 0x7f0700bc;
    /**
     * The _en variants interleave with their base names: discovery_default 0x7f0700bd, its _en
     * form 0x7f0700be, then selected 0x7f0700bf and its _en form 0x7f0700c0. The same pattern
     * repeats for hot_ and mine_ further down.
     */
    public static final int newbee_discovery_default = 0x7f0700bd;
    public static final int newbee_discovery_default_en = 0x7f0700be;
    public static final int newbee_discovery_selected = 0x7f0700bf;
    public static final int newbee_discovery_selected_en = 0x7f0700c0;
    public static final int newbee_download = 0x7f0700c1;
    public static final int newbee_download_light = 0x7f0700c2;
    public static final int newbee_edittext_background = 0x7f0700c3;
    public static final int newbee_edittext_cursor = 0x7f0700c4;
    public static final int newbee_empty_placeholder = 0x7f0700c5;
    public static final int newbee_empty_placeholder_light = 0x7f0700c6;
    public static final int newbee_enter = 0x7f0700c7;
    public static final int newbee_enter_light = 0x7f0700c8;
    public static final int newbee_expand = 0x7f0700c9;
    public static final int newbee_expand_light = 0x7f0700ca;
    public static final int newbee_fail_placeholder = 0x7f0700cb;
    public static final int newbee_feed_anthology = 0x7f0700cc;
    public static final int newbee_feed_content_quoting_end = 0x7f0700cd;
    public static final int newbee_feed_content_quoting_start = 0x7f0700ce;
    public static final int newbee_feed_episodes_playing = 0x7f0700cf;
    public static final int newbee_feed_left_arrow = 0x7f0700d0;
    /**
     * The _l and _p placeholder pair sits at 0x7f0700d1 and 0x7f0700d2. A matching pair without
     * the feed_ word appears later at 0x7f070120 and 0x7f070121.
     */
    public static final int newbee_feed_placeholder_l = 0x7f0700d1;
    public static final int newbee_feed_placeholder_p = 0x7f0700d2;
    public static final int newbee_feed_player_mute = 0x7f0700d3;
    public static final int newbee_feed_player_mute_off = 0x7f0700d4;
    public static final int newbee_feed_player_pause = 0x7f0700d5;
    public static final int newbee_feed_player_play = 0x7f0700d6;
    public static final int newbee_feed_right_arrow = 0x7f0700d7;
    public static final int newbee_feed_search = 0x7f0700d8;
    public static final int newbee_film_piece_sublist_shadow_r15 = 0x7f0700d9;
    /**
     * follow, follow_film, follow_small and then followed, followed_film, followed_small: the
     * shorter base sorts first, so both sets stay contiguous from 0x7f0700da to 0x7f0700df.
     */
    public static final int newbee_follow = 0x7f0700da;
    public static final int newbee_follow_film = 0x7f0700db;
    public static final int newbee_follow_small = 0x7f0700dc;
    public static final int newbee_followed = 0x7f0700dd;
    public static final int newbee_followed_film = 0x7f0700de;
    public static final int newbee_followed_small = 0x7f0700df;
    public static final int newbee_fragment_close = 0x7f0700e0;
    public static final int newbee_fragment_close_light = 0x7f0700e1;
    public static final int newbee_full = 0x7f0700e2;
    public static final int newbee_full_btn_selected = 0x7f0700e3;
    public static final int newbee_full_btn_unselected = 0x7f0700e4;
    public static final int newbee_go_market_update = 0x7f0700e5;
    public static final int newbee_guide_bg = 0x7f0700e6;
    public static final int newbee_guide_slide_hand = 0x7f0700e7;
    public static final int newbee_guide_slide_line = 0x7f0700e8;
    public static final int newbee_history_delete = 0x7f0700e9;
    public static final int newbee_history_item_del = 0x7f0700ea;
    public static final int newbee_hot_default = 0x7f0700eb;
    public static final int newbee_hot_default_en = 0x7f0700ec;
    public static final int newbee_hot_selected = 0x7f0700ed;
    public static final int newbee_hot_selected_en = 0x7f0700ee;
    public static final int newbee_icon_player_color_btn = 0x7f0700ef;
    public static final int newbee_icon_player_color_btn_selected = 0x7f0700f0;
    public static final int newbee_landscape_switch = 0x7f0700f1;
    public static final int newbee_launch_background = 0x7f0700f2;
    public static final int newbee_launch_logo = 0x7f0700f3;
    public static final int newbee_launch_logo_en = 0x7f0700f4;
    public static final int newbee_launch_window_background = 0x7f0700f5;
    /**
     * The three ranking entries take 0x7f0700f6 to 0x7f0700f8, so ranking n maps to 0x7f0700f5 + n
     * for n from 1 to 3. That arithmetic holds only while no other name sorts between them, so
     * referring to each field by name is the dependable form.
     */
    public static final int newbee_list_ranking_1 = 0x7f0700f6;
    public static final int newbee_list_ranking_2 = 0x7f0700f7;
    public static final int newbee_list_ranking_3 = 0x7f0700f8;
    public static final int newbee_loading = 0x7f0700f9;
    public static final int newbee_loading_error_light = 0x7f0700fa;
    public static final int newbee_login_dialog_background = 0x7f0700fb;
    public static final int newbee_login_dialog_background_light = 0x7f0700fc;
    public static final int newbee_look_all = 0x7f0700fd;
    public static final int newbee_main_tab_bg = 0x7f0700fe;
    /**
     * Names are kept verbatim and carry no meaning for the value, which depends only on position:
     * this entry is 0x7f0700ff and the next rolls over to 0x7f070100.
     */
    public static final int newbee_mango_avatar = 0x7f0700ff;
    public static final int newbee_mark = 0x7f070100;
    public static final int newbee_mark_without_add = 0x7f070101;
    public static final int newbee_marked = 0x7f070102;
    public static final int newbee_me_avatar_default = 0x7f070103;
    public static final int newbee_me_collect_bg = 0x7f070104;
    public static final int newbee_me_collect_empty = 0x7f070105;
    public static final int newbee_me_history_first_image = 0x7f070106;
    public static final int newbee_me_history_first_image_light = 0x7f070107;
    public static final int newbee_me_holo_light = 0x7f070108;
    public static final int newbee_me_item_about_light = 0x7f070109;
    public static final int newbee_me_item_agree_on_light = 0x7f07010a;
    public static final int newbee_me_item_feedback_light = 0x7f07010b;
    public static final int newbee_me_item_permission_light = 0x7f07010c;
    public static final int newbee_me_item_play_setting_light = 0x7f07010d;
    public static final int newbee_me_item_privacy_light = 0x7f07010e;
    public static final int newbee_me_item_third_share_light = 0x7f07010f;
    public static final int newbee_me_item_user_info_light = 0x7f070110;
    /**
     * newbee_me_iten_clear_cache_light stands as spelled. It sorts after all the newbee_me_item_
     * entries because n follows m, so it takes 0x7f070111 right after
     * newbee_me_item_user_info_light at 0x7f070110.
     */
    public static final int newbee_me_iten_clear_cache_light = 0x7f070111;
    public static final int newbee_me_setting = 0x7f070112;
    public static final int newbee_mgtv_icon = 0x7f070113;
    public static final int newbee_mgtv_icon_light = 0x7f070114;
    public static final int newbee_mine_default = 0x7f070115;
    public static final int newbee_mine_default_en = 0x7f070116;
    public static final int newbee_mine_selected = 0x7f070117;
    public static final int newbee_mine_selected_en = 0x7f070118;
    public static final int newbee_moments = 0x7f070119;
    public static final int newbee_net_broken = 0x7f07011a;
    public static final int newbee_net_error = 0x7f07011b;
    /**
     * newbee_placeholder_16_9 at 0x7f07011c precedes newbee_placeholder_1_1 at 0x7f07011d because
     * the digit 6 has a lower character code than the underscore. The aspect-style suffixes do not
     * follow numeric size.
     */
    public static final int newbee_placeholder_16_9 = 0x7f07011c;
    public static final int newbee_placeholder_1_1 = 0x7f07011d;
    public static final int newbee_placeholder_3_4 = 0x7f07011e;
    public static final int newbee_placeholder_4_3 = 0x7f07011f;
    public static final int newbee_placeholder_l = 0x7f070120;
    public static final int newbee_placeholder_p = 0x7f070121;
    public static final int newbee_play_front = 0x7f070122;
    public static final int newbee_play_next = 0x7f070123;
    public static final int newbee_player_episodes_close = 0x7f070124;
    public static final int newbee_player_menu_landscape = 0x7f070125;
    public static final int newbee_player_pause = 0x7f070126;
    public static final int newbee_player_play = 0x7f070127;
    /**
     * The policy agree and reject entries each have base, _en and _light forms in that order,
     * since e sorts before l; agree holds 0x7f070128 to 0x7f07012a and reject holds 0x7f07012c to
     * 0x7f07012e.
     */
    public static final int newbee_policy_agree = 0x7f070128;
    public static final int newbee_policy_agree_en = 0x7f070129;
    public static final int newbee_policy_agree_light = 0x7f07012a;
    public static final int newbee_policy_background = 0x7f07012b;
    public static final int newbee_policy_reject = 0x7f07012c;
    public static final int newbee_policy_reject_en = 0x7f07012d;
    public static final int newbee_policy_reject_light = 0x7f07012e;
    public static final int newbee_portrait_switch = 0x7f07012f;
    public static final int newbee_rank_background = 0x7f070130;
    /**
     * rank_fir, rank_sec and rank_thr are not consecutive: fir is 0x7f070131, the two rank_hot
     * entries take 0x7f070132 and 0x7f070133, and sec and thr follow at 0x7f070134 and 0x7f070135.
     */
    public static final int newbee_rank_fir = 0x7f070131;
    public static final int newbee_rank_hot_item_background = 0x7f070132;
    public static final int newbee_rank_hot_subtitle_background = 0x7f070133;
    public static final int newbee_rank_sec = 0x7f070134;
    public static final int newbee_rank_thr = 0x7f070135;
    public static final int newbee_recommend_arrow = 0x7f070136;
    public static final int newbee_recommend_left_arrow = 0x7f070137;
    public static final int newbee_recommend_tab_default = 0x7f070138;
    public static final int newbee_recommend_tab_selected = 0x7f070139;
    public static final int newbee_recommend_teleplay_episode_bg = 0x7f07013a;
    public static final int newbee_record_time_point_begin = 0x7f07013b;
    public static final int newbee_record_time_point_normal = 0x7f07013c;
    public static final int newbee_red_point = 0x7f07013d;
    public static final int newbee_search = 0x7f07013e;
    public static final int newbee_search_btn = 0x7f07013f;
    public static final int newbee_search_btn_en = 0x7f070140;
    public static final int newbee_search_button_background = 0x7f070141;
    public static final int newbee_search_ccoo_light = 0x7f070142;
    public static final int newbee_search_del_history_divider = 0x7f070143;
    public static final int newbee_search_delete = 0x7f070144;
    public static final int newbee_search_delete_light = 0x7f070145;
    public static final int newbee_search_fragment_background = 0x7f070146;
    public static final int newbee_search_history_background = 0x7f070147;
    public static final int newbee_search_history_background_light = 0x7f070148;
    public static final int newbee_search_input_background = 0x7f070149;
    public static final int newbee_search_rank_hot_item_bg = 0x7f07014a;
    public static final int newbee_search_result_empty = 0x7f07014b;
    public static final int newbee_search_result_empty_light = 0x7f07014c;
    public static final int newbee_search_v2 = 0x7f07014d;
    public static final int newbee_seekbar_water_drop = 0x7f07014e;
    /**
     * The newbee_selector_ entries run without gaps from 0x7f07014f to 0x7f07016b, which is 0x1c +
     * 1 = 29 fields.
     */
    public static final int newbee_selector_anthology_text_color = 0x7f07014f;
    public static final int newbee_selector_barrage_color_setting = 0x7f070150;
    public static final int newbee_selector_feed_anthology = 0x7f070151;
    public static final int newbee_selector_feed_episodes = 0x7f070152;
    public static final int newbee_selector_feed_follow = 0x7f070153;
    public static final int newbee_selector_feed_mute_btn = 0x7f070154;
    public static final int newbee_selector_feed_play_btn = 0x7f070155;
    public static final int newbee_selector_follow = 0x7f070156;
    public static final int newbee_selector_full_btn = 0x7f070157;
    public static final int newbee_selector_mark = 0x7f070158;
    public static final int newbee_selector_mark_album_detail = 0x7f070159;
    /**
     * playpasue is kept as spelled and sorts after play_ words only where the characters dictate;
     * lookups by name string must use this exact form.
     */
    public static final int newbee_selector_player_playpasue = 0x7f07015a;
    public static final int newbee_selector_recommend = 0x7f07015b;
    public static final int newbee_selector_recommend_bg = 0x7f07015c;
    public static final int newbee_selector_recommend_default_bg = 0x7f07015d;
    public static final int newbee_selector_recommend_selector_bg = 0x7f07015e;
    public static final int newbee_selector_record_title_color_light = 0x7f07015f;
    public static final int newbee_selector_send_barrage = 0x7f070160;
    public static final int newbee_selector_send_barrage_port = 0x7f070161;
    public static final int newbee_selector_subscribe = 0x7f070162;
    public static final int newbee_selector_subscribe_full_state = 0x7f070163;
    public static final int newbee_selector_subscribe_light = 0x7f070164;
    public static final int newbee_selector_subscribe_recommend_light = 0x7f070165;
    public static final int newbee_selector_subscribe_text_color_light = 0x7f070166;
    public static final int newbee_selector_switch = 0x7f070167;
    public static final int newbee_selector_switch_light = 0x7f070168;
    public static final int newbee_selector_switch_track = 0x7f070169;
    public static final int newbee_selector_switch_track_light = 0x7f07016a;
    public static final int newbee_selector_vod_player_play_pause = 0x7f07016b;
    /**
     * The newbee_shape_ entries begin here at 0x7f07016c and end at 0x7f0701c0, which is 0x54 + 1
     * = 85 fields, the largest single sub-prefix in the file.
     */
    public static final int newbee_shape_account_item_background = 0x7f07016c;
    public static final int newbee_shape_account_item_background_light = 0x7f07016d;
    public static final int newbee_shape_avator_bg_r55 = 0x7f07016e;
    public static final int newbee_shape_barrage_edit = 0x7f07016f;
    public static final int newbee_shape_barrage_edit_land = 0x7f070170;
    public static final int newbee_shape_barrage_send = 0x7f070171;
    public static final int newbee_shape_barrage_send_default = 0x7f070172;
    public static final int newbee_shape_border_r17 = 0x7f070173;
    public static final int newbee_shape_circle_alpha20 = 0x7f070174;
    public static final int newbee_shape_circle_alpha20_light = 0x7f070175;
    public static final int newbee_shape_circle_alpha40 = 0x7f070176;
    public static final int newbee_shape_circle_brand_id = 0x7f070177;
    public static final int newbee_shape_circle_brand_id_light = 0x7f070178;
    public static final int newbee_shape_circle_vault_id_light = 0x7f070179;
    /**
     * The corner100_000_alpha50 pair sits at 0x7f07017a and 0x7f07017b; the _light suffix again
     * places the variant immediately after its base.
     */
    public static final int newbee_shape_corner100_000_alpha50 = 0x7f07017a;
    public static final int newbee_shape_corner100_000_alpha50_light = 0x7f07017b;
    public static final int newbee_shape_feed_anthology = 0x7f07017c;
    public static final int newbee_shape_feed_anthology_selected = 0x7f07017d;
    public static final int newbee_shape_feed_anthology_unselected = 0x7f07017e;
    public static final int newbee_shape_feed_count_down_bg = 0x7f07017f;
    public static final int newbee_shape_feed_episodes_selected = 0x7f070180;
    public static final int newbee_shape_feed_episodes_unselected = 0x7f070181;
    public static final int newbee_shape_feed_error_bg = 0x7f070182;
    public static final int newbee_shape_feed_follow_bg = 0x7f070183;
    public static final int newbee_shape_feed_full_bg = 0x7f070184;
    public static final int newbee_shape_feed_item = 0x7f070185;
    public static final int newbee_shape_feed_label = 0x7f070186;
    public static final int newbee_shape_feed_label_background = 0x7f070187;
    public static final int newbee_shape_feed_mark_bg = 0x7f070188;
    public static final int newbee_shape_feed_mute_bg = 0x7f070189;
    public static final int newbee_shape_feed_play_bg = 0x7f07018a;
    public static final int newbee_shape_feed_recent_update_tag = 0x7f07018b;
    public static final int newbee_shape_feed_small_cover_shadow = 0x7f07018c;
    public static final int newbee_shape_feed_video_info = 0x7f07018d;
    public static final int newbee_shape_feedback_border = 0x7f07018e;
    public static final int newbee_shape_feedback_border_light = 0x7f07018f;
    public static final int newbee_shape_feedback_phone_border = 0x7f070190;
    public static final int newbee_shape_feedback_phone_border_light = 0x7f070191;
    public static final int newbee_shape_film_piece_count_light = 0x7f070192;
    public static final int newbee_shape_gradient_background_layer_light = 0x7f070193;
    /**
     * Gradient names are ordered by the words that follow gradient_, so background_layer_light at
     * 0x7f070193 comes before the black_ entries at 0x7f070194 to 0x7f070196.
     */
    public static final int newbee_shape_gradient_black_00_cc = 0x7f070194;
    public static final int newbee_shape_gradient_black_trans = 0x7f070195;
    public static final int newbee_shape_gradient_black_trans_r14 = 0x7f070196;
    public static final int newbee_shape_gradient_feed_look_all = 0x7f070197;
    public static final int newbee_shape_gradient_green_blue = 0x7f070198;
    public static final int newbee_shape_gradient_green_blue_corner23 = 0x7f070199;
    public static final int newbee_shape_gradient_green_blue_corner23_light = 0x7f07019a;
    public static final int newbee_shape_gradient_green_blue_light = 0x7f07019b;
    public static final int newbee_shape_gradient_r17 = 0x7f07019c;
    public static final int newbee_shape_item_episodes_background_selected = 0x7f07019d;
    public static final int newbee_shape_item_episodes_background_unselected = 0x7f07019e;
    public static final int newbee_shape_item_episodes_background_unselected_large_light = 0x7f07019f;
    public static final int newbee_shape_label_background = 0x7f0701a0;
    public static final int newbee_shape_label_background_light = 0x7f0701a1;
    public static final int newbee_shape_main_tab_shadow_light = 0x7f0701a2;
    public static final int newbee_shape_mark_bg_r20 = 0x7f0701a3;
    public static final int newbee_shape_me_menu = 0x7f0701a4;
    public static final int newbee_shape_me_menu_light = 0x7f0701a5;
    public static final int newbee_shape_more_bg_r15 = 0x7f0701a6;
    public static final int newbee_shape_player_choose_episodes_background = 0x7f0701a7;
    /**
     * The three event_window_background forms take 0x7f0701a8 to 0x7f0701aa, with the base first,
     * then _landscape, then _vod_player, by letter.
     */
    public static final int newbee_shape_player_event_window_background = 0x7f0701a8;
    public static final int newbee_shape_player_event_window_background_landscape = 0x7f0701a9;
    public static final int newbee_shape_player_event_window_background_vod_player = 0x7f0701aa;
    public static final int newbee_shape_player_info_shadow = 0x7f0701ab;
    public static final int newbee_shape_player_info_top_shadow = 0x7f0701ac;
    public static final int newbee_shape_player_progressbar_normal = 0x7f0701ad;
    public static final int newbee_shape_player_seekbar = 0x7f0701ae;
    public static final int newbee_shape_player_seekbar_small = 0x7f0701af;
    public static final int newbee_shape_recommend_item_portrait_light = 0x7f0701b0;
    public static final int newbee_shape_rectangle_c_333333_r_8 = 0x7f0701b1;
    public static final int newbee_shape_rectangle_c_ff5f00_r_8 = 0x7f0701b2;
    public static final int newbee_shape_search_bg_light = 0x7f0701b3;
    public static final int newbee_shape_search_rank_item_portrait_light = 0x7f0701b4;
    public static final int newbee_shape_setting_item_background = 0x7f0701b5;
    public static final int newbee_shape_setting_item_background_light = 0x7f0701b6;
    public static final int newbee_shape_share_bottom = 0x7f0701b7;
    public static final int newbee_shape_share_icon = 0x7f0701b8;
    public static final int newbee_shape_share_memu_pop_cancel_background = 0x7f0701b9;
    public static final int newbee_shape_share_tip = 0x7f0701ba;
    public static final int newbee_shape_subscribe_bottom_light = 0x7f0701bb;
    public static final int newbee_shape_teleplay_update = 0x7f0701bc;
    public static final int newbee_shape_transparent_divider = 0x7f0701bd;
    public static final int newbee_shape_transparent_divider_4 = 0x7f0701be;
    public static final int newbee_shape_vault_corver_count_circle = 0x7f0701bf;
    public static final int newbee_shape_vault_label_bg_fill = 0x7f0701c0;
    /**
     * The newbee_share_ entries that are not shape_ entries follow the whole shape_ run here,
     * starting at 0x7f0701c1, because h in shape sorts before h in share only up to the a versus a
     * and then p versus r.
     */
    public static final int newbee_share_close = 0x7f0701c1;
    public static final int newbee_share_close_light = 0x7f0701c2;
    public static final int newbee_share_logo = 0x7f0701c3;
    public static final int newbee_share_menu_background = 0x7f0701c4;
    public static final int newbee_share_quoting_end = 0x7f0701c5;
    public static final int newbee_share_quoting_start = 0x7f0701c6;
    public static final int newbee_shrink = 0x7f0701c7;
    public static final int newbee_shrink_light = 0x7f0701c8;
    public static final int newbee_special_channel_layer_light = 0x7f0701c9;
    public static final int newbee_special_channel_shadow_light = 0x7f0701ca;
    public static final int newbee_static_splash = 0x7f0701cb;
    public static final int newbee_subscribe_close_light = 0x7f0701cc;
    public static final int newbee_subscribe_tick = 0x7f0701cd;
    public static final int newbee_subscribe_tick_light = 0x7f0701ce;
    public static final int newbee_subscribed_full_state = 0x7f0701cf;
    /**
     * Eleven newbee_swipe_ entries run from 0x7f0701d0 to 0x7f0701da. like and like_default are
     * adjacent, as are unlike and unlike_default at the end.
     */
    public static final int newbee_swipe_bg = 0x7f0701d0;
    public static final int newbee_swipe_error_icon = 0x7f0701d1;
    public static final int newbee_swipe_like = 0x7f0701d2;
    public static final int newbee_swipe_like_default = 0x7f0701d3;
    public static final int newbee_swipe_push = 0x7f0701d4;
    public static final int newbee_swipe_shape_gray = 0x7f0701d5;
    public static final int newbee_swipe_tag_bg_icon = 0x7f0701d6;
    public static final int newbee_swipe_text_bg = 0x7f0701d7;
    public static final int newbee_swipe_text_tag_bg = 0x7f0701d8;
    public static final int newbee_swipe_unlike = 0x7f0701d9;
    public static final int newbee_swipe_unlike_default = 0x7f0701da;
    /**
     * newbee_switch_light, _off and _on take 0x7f0701db to 0x7f0701dd, ordered l, o and then o-f
     * before o-n.
     */
    public static final int newbee_switch_light = 0x7f0701db;
    public static final int newbee_switch_off = 0x7f0701dc;
    public static final int newbee_switch_on = 0x7f0701dd;
    public static final int newbee_tag_start = 0x7f0701de;
    public static final int newbee_text_color_feed_full = 0x7f0701df;
    public static final int newbee_un_subscribe_full_state = 0x7f0701e0;
    public static final int newbee_update_nickname = 0x7f0701e1;
    public static final int newbee_update_nickname_confirm = 0x7f0701e2;
    public static final int newbee_update_nickname_light = 0x7f0701e3;
    public static final int newbee_vault_card_shape = 0x7f0701e4;
    public static final int newbee_video_complete_recommend_background = 0x7f0701e5;
    public static final int newbee_video_info_mark = 0x7f0701e6;
    public static final int newbee_video_info_mark_selector = 0x7f0701e7;
    public static final int newbee_video_info_unmark = 0x7f0701e8;
    public static final int newbee_video_play_complete_replay_background = 0x7f0701e9;
    /**
     * The newbee_vod_ entries cover 0x7f0701ea to 0x7f0701f7, which is 14 fields. backgrond is
     * kept as spelled, and it sorts before button_ because a comes before u.
     */
    public static final int newbee_vod_player_back = 0x7f0701ea;
    public static final int newbee_vod_player_backgrond = 0x7f0701eb;
    public static final int newbee_vod_player_button_background = 0x7f0701ec;
    public static final int newbee_vod_player_button_selected_background = 0x7f0701ed;
    public static final int newbee_vod_player_fullscreen = 0x7f0701ee;
    public static final int newbee_vod_player_list_shadow = 0x7f0701ef;
    public static final int newbee_vod_player_pause = 0x7f0701f0;
    public static final int newbee_vod_player_play = 0x7f0701f1;
    public static final int newbee_vod_player_portrait_choose_episodes_background = 0x7f0701f2;
    public static final int newbee_vod_player_series_box_background = 0x7f0701f3;
    public static final int newbee_vod_player_series_box_background_selected = 0x7f0701f4;
    public static final int newbee_vod_portrait_series_pop_background = 0x7f0701f5;
    public static final int newbee_vod_portrait_series_pop_pull_indicator = 0x7f0701f6;
    public static final int newbee_vod_resume_play = 0x7f0701f7;
    public static final int newbee_volume = 0x7f0701f8;
    public static final int newbee_volume_progress = 0x7f0701f9;
    public static final int newbee_volume_progress_bg = 0x7f0701fa;
    /**
     * Last newbee_ entry at 0x7f0701fb, closing the 379-entry run.
     */
    public static final int newbee_wechat = 0x7f0701fb;
    /**
     * notification_ (11 entries) and notify_ (1 entry) fill 0x7f0701fc to 0x7f070207.
     * notification_ comes first because, at the sixth character, i sorts before y.
     */
    public static final int notification_action_background = 0x7f0701fc;
    public static final int notification_bg = 0x7f0701fd;
    public static final int notification_bg_low = 0x7f0701fe;
    public static final int notification_bg_low_normal = 0x7f0701ff;
    /**
     * 0x7f070200 follows 0x7f0701ff as one ordinary step; the carry into a new hex digit has no
     * special meaning.
     */
    public static final int notification_bg_low_pressed = 0x7f070200;
    public static final int notification_bg_normal = 0x7f070201;
    public static final int notification_bg_normal_pressed = 0x7f070202;
    public static final int notification_icon_background = 0x7f070203;
    public static final int notification_template_icon_bg = 0x7f070204;
    public static final int notification_template_icon_low_bg = 0x7f070205;
    public static final int notification_tile_bg = 0x7f070206;
    public static final int notify_panel_notification_icon_bg = 0x7f070207;
    /**
     * The test_ entries take 0x7f070208 and 0x7f070209 in the same single-step sequence and are
     * numbered like every other entry.
     */
    public static final int test_custom_background = 0x7f070208;
    public static final int test_level_drawable = 0x7f070209;
    /**
     * tooltip_frame_dark and tooltip_frame_light are adjacent (0x7f07020a, 0x7f07020b) because
     * they differ only in their final word.
     */
    public static final int tooltip_frame_dark = 0x7f07020a;
    public static final int tooltip_frame_light = 0x7f07020b;
    /**
     * Final value 0x7f07020c, which is 2131165708 in decimal, still below Integer.MAX_VALUE
     * (2147483647). Every value is therefore a positive int, values compare in the same order as
     * listed, and the span 0x20c − 0x006 + 1 = 519 matches the number of fields.
     */
    public static final int xweb_bg_nothing = 0x7f07020c;
}

/*
 * Android color resource IDs held as int constants, one per color name. Callers pass them wherever
 * a color resource ID is expected, and the class has no methods or state beyond these fields.
 */
package com.cyvenor.newbeeimpls;

/**
 * Every field is a constant variable, so javac copies its value into each class that reads it;
 * changing a number here does not reach classes already compiled against the old value.
 */
public final class R$color {
    /**
     * The nine material_deep_teal and material_grey fields take the consecutive IDs 2131034217 to
     * 2131034225. That run starts two past material_blue_grey_950 at 2131034215, so 2131034216 has
     * no field here.
     */
    public static final int material_deep_teal_200 = 2131034217;

    public static final int material_deep_teal_500 = 2131034218;

    public static final int material_grey_100 = 2131034219;

    public static final int material_grey_300 = 2131034220;

    public static final int material_grey_50 = 2131034221;

    public static final int material_grey_600 = 2131034222;

    public static final int material_grey_800 = 2131034223;

    public static final int material_grey_850 = 2131034224;

    public static final int material_grey_900 = 2131034225;

    /**
     * The 25 abc_ fields fill 2131034119 through 2131034143 with no gaps, although they are
     * declared out of numeric order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034119;

    public static final int abc_background_cache_hint_selector_material_light = 2131034120;

    public static final int abc_btn_colored_borderless_text_material = 2131034121;

    public static final int abc_btn_colored_text_material = 2131034122;

    public static final int abc_color_highlight_material = 2131034123;

    public static final int abc_decor_view_status_guard = 2131034124;

    public static final int abc_decor_view_status_guard_light = 2131034125;

    public static final int abc_hint_foreground_material_dark = 2131034126;

    public static final int abc_hint_foreground_material_light = 2131034127;

    public static final int abc_primary_text_disable_only_material_dark = 2131034128;

    public static final int abc_primary_text_disable_only_material_light = 2131034129;

    /**
     * abc_primary_text_material_light (2131034131) is declared before its dark pair (2131034130),
     * so code must go by names, not by declaration order.
     */
    public static final int abc_primary_text_material_light = 2131034131;

    public static final int abc_primary_text_material_dark = 2131034130;

    public static final int abc_search_url_text = 2131034132;

    /**
     * Sorted by ID, the search_url_text family runs base, normal, pressed, selected (2131034132 to
     * 2131034135), which reverses the declaration order of the last three.
     */
    public static final int abc_search_url_text_selected = 2131034135;

    public static final int abc_search_url_text_pressed = 2131034134;

    public static final int abc_search_url_text_normal = 2131034133;

    public static final int abc_tint_default = 2131034139;

    public static final int abc_tint_btn_checkable = 2131034138;

    public static final int abc_tint_spinner = 2131034142;

    public static final int abc_tint_seek_thumb = 2131034141;

    public static final int abc_secondary_text_material_dark = 2131034136;

    public static final int abc_secondary_text_material_light = 2131034137;

    public static final int abc_tint_edittext = 2131034140;

    public static final int abc_tint_switch_track = 2131034143;

    /**
     * accent_material_dark (2131034144) follows straight on from the last abc_ ID. The run
     * continues unbroken to cardview_shadow_start_color at 2131034163, which is declared much
     * further down.
     */
    public static final int accent_material_dark = 2131034144;

    public static final int accent_material_light = 2131034145;

    public static final int androidx_core_ripple_material_light = 2131034146;

    public static final int androidx_core_secondary_text_default_material_light = 2131034147;

    public static final int background_floating_material_dark = 2131034148;

    public static final int background_floating_material_light = 2131034149;

    public static final int background_material_dark = 2131034150;

    public static final int background_material_light = 2131034151;

    public static final int bright_foreground_disabled_material_dark = 2131034152;

    public static final int bright_foreground_disabled_material_light = 2131034153;

    public static final int bright_foreground_inverse_material_dark = 2131034154;

    public static final int bright_foreground_inverse_material_light = 2131034155;

    public static final int bright_foreground_material_dark = 2131034156;

    public static final int button_material_dark = 2131034158;

    public static final int bright_foreground_material_light = 2131034157;

    public static final int button_material_light = 2131034159;

    public static final int cardview_dark_background = 2131034160;

    public static final int cardview_light_background = 2131034161;

    /**
     * This jumps to 2131034203, so 2131034164 through 2131034202 belong to no field here. The dim,
     * error, foreground, highlighted and material_blue_grey fields fill 2131034203 to 2131034215.
     */
    public static final int dim_foreground_disabled_material_dark = 2131034203;

    public static final int cardview_shadow_end_color = 2131034162;

    public static final int dim_foreground_material_dark = 2131034205;

    public static final int dim_foreground_disabled_material_light = 2131034204;

    public static final int dim_foreground_material_light = 2131034206;

    public static final int error_color_material_light = 2131034208;

    public static final int error_color_material_dark = 2131034207;

    public static final int foreground_material_dark = 2131034209;

    public static final int foreground_material_light = 2131034210;

    public static final int highlighted_text_material_dark = 2131034211;

    public static final int highlighted_text_material_light = 2131034212;

    public static final int material_blue_grey_800 = 2131034213;

    public static final int material_blue_grey_900 = 2131034214;

    public static final int material_blue_grey_950 = 2131034215;

    /**
     * This opens the last block at 2131034478, well past the material_grey_900 value 2131034225.
     * The block runs to transparent at 2131034505, and 2131034488, 2131034501 and 2131034502 are
     * not assigned to any field here.
     */
    public static final int notification_action_color_filter = 2131034478;

    public static final int notification_icon_bg_color = 2131034479;

    public static final int primary_dark_material_light = 2131034481;

    public static final int ripple_material_light = 2131034490;

    public static final int secondary_text_default_material_light = 2131034492;

    public static final int primary_dark_material_dark = 2131034480;

    public static final int primary_text_default_material_dark = 2131034484;

    public static final int secondary_text_default_material_dark = 2131034491;

    public static final int primary_text_default_material_light = 2131034485;

    public static final int primary_text_disabled_material_light = 2131034487;

    public static final int switch_thumb_disabled_material_dark = 2131034495;

    public static final int primary_text_disabled_material_dark = 2131034486;

    public static final int switch_thumb_disabled_material_light = 2131034496;

    public static final int secondary_text_disabled_material_dark = 2131034493;

    public static final int secondary_text_disabled_material_light = 2131034494;

    public static final int switch_thumb_normal_material_dark = 2131034499;

    public static final int switch_thumb_normal_material_light = 2131034500;

    public static final int ripple_material_dark = 2131034489;

    public static final int cardview_shadow_start_color = 2131034163;

    /**
     * transparent holds the largest ID in the class, 2131034505; the smallest is
     * abc_background_cache_hint_selector_material_dark at 2131034119.
     */
    public static final int transparent = 2131034505;

    public static final int tooltip_background_dark = 2131034503;

    public static final int switch_thumb_material_dark = 2131034497;

    public static final int tooltip_background_light = 2131034504;

    public static final int switch_thumb_material_light = 2131034498;

    public static final int primary_material_dark = 2131034482;

    public static final int primary_material_light = 2131034483;
}

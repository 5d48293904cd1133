package com.zalvoza.basekit;

import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/*
 * Nested resource-id holder classes string, plurals, layout, integer and id,
 * which map resource names to their numeric constants.
 */
public final class R2 {

    /**
     * The int constants in all five nested classes are compile-time constants, so any code that
     * uses them gets the number copied into its own class file. Changing a value here has no
     * effect on such code until it is recompiled. Because they are constant expressions, they can
     * also be used as annotation arguments and as switch case labels.
     */
    public static final class plurals {
        /**
         * The annotation marks the constant as a plurals reference, so lint can flag it when it is
         * passed where a string, layout or other resource kind is expected. The same applies to
         * the other annotations in this class.
         */
        @PluralsRes
        public static final int mtrl_badge_content_description = 3578;
    }

    /**
     * This class has 159 constants, numbered 3419 to 3577 with no gaps (3577 - 3419 + 1 = 159).
     * Names rise in sorted order along with their values. An entry inserted in the middle shifts
     * every later value by one, and code compiled against the old numbers would point at the wrong
     * layout.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item = 3419;
        @LayoutRes
        public static final int abc_action_bar_up_container = 3420;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout = 3421;
        @LayoutRes
        public static final int abc_action_menu_item_layout = 3422;
        @LayoutRes
        public static final int abc_action_menu_layout = 3423;
        @LayoutRes
        public static final int abc_action_mode_bar = 3424;
        @LayoutRes
        public static final int abc_action_mode_close_item_material = 3425;
        @LayoutRes
        public static final int abc_activity_chooser_view = 3426;
        @LayoutRes
        public static final int abc_activity_chooser_view_include = 3427;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 3428;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 3429;
        @LayoutRes
        public static final int abc_alert_dialog_material = 3430;
        @LayoutRes
        public static final int abc_alert_dialog_title_material = 3431;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 3432;
        @LayoutRes
        public static final int abc_dialog_title_material = 3433;
        @LayoutRes
        public static final int abc_expanded_menu_layout = 3434;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 3435;
        @LayoutRes
        public static final int abc_list_menu_item_icon = 3436;
        @LayoutRes
        public static final int abc_list_menu_item_layout = 3437;
        @LayoutRes
        public static final int abc_list_menu_item_radio = 3438;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 3439;
        @LayoutRes
        public static final int abc_popup_menu_item_layout = 3440;
        @LayoutRes
        public static final int abc_screen_content_include = 3441;
        @LayoutRes
        public static final int abc_screen_simple = 3442;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 3443;
        @LayoutRes
        public static final int abc_screen_toolbar = 3444;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 3445;
        @LayoutRes
        public static final int abc_search_view = 3446;
        @LayoutRes
        public static final int abc_select_dialog_material = 3447;
        @LayoutRes
        public static final int abc_simple_dropdown_hint = 3448;
        @LayoutRes
        public static final int abc_tooltip = 3449;
        /**
         * Values continue in name order past the abc_ block. For example, activity_qrcode takes
         * 3450, right after abc_tooltip at 3449.
         */
        @LayoutRes
        public static final int activity_qrcode = 3450;
        @LayoutRes
        public static final int adapter_scroll_refresh_foot = 3451;
        @LayoutRes
        public static final int barcode_scanner = 3452;
        @LayoutRes
        public static final int custom_dialog = 3453;
        @LayoutRes
        public static final int design_bottom_navigation_item = 3454;
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 3455;
        @LayoutRes
        public static final int design_layout_snackbar = 3456;
        @LayoutRes
        public static final int design_layout_snackbar_include = 3457;
        @LayoutRes
        public static final int design_layout_tab_icon = 3458;
        @LayoutRes
        public static final int design_layout_tab_text = 3459;
        @LayoutRes
        public static final int design_menu_item_action_area = 3460;
        @LayoutRes
        public static final int design_navigation_item = 3461;
        @LayoutRes
        public static final int design_navigation_item_header = 3462;
        @LayoutRes
        public static final int design_navigation_item_separator = 3463;
        @LayoutRes
        public static final int design_navigation_item_subheader = 3464;
        @LayoutRes
        public static final int design_navigation_menu = 3465;
        @LayoutRes
        public static final int design_navigation_menu_item = 3466;
        @LayoutRes
        public static final int design_text_input_end_icon = 3467;
        @LayoutRes
        public static final int design_text_input_start_icon = 3468;
        @LayoutRes
        public static final int dp_example = 3469;
        @LayoutRes
        public static final int fragment_preview_photo = 3470;
        @LayoutRes
        public static final int layout_calendar = 3471;
        @LayoutRes
        public static final int loading_animation = 3472;
        @LayoutRes
        public static final int material_chip_input_combo = 3473;
        @LayoutRes
        public static final int material_clock_display = 3474;
        @LayoutRes
        public static final int material_clock_display_divider = 3475;
        @LayoutRes
        public static final int material_clock_period_toggle = 3476;
        @LayoutRes
        public static final int material_clock_period_toggle_land = 3477;
        @LayoutRes
        public static final int material_clockface_textview = 3478;
        @LayoutRes
        public static final int material_clockface_view = 3479;
        @LayoutRes
        public static final int material_radial_view_group = 3480;
        @LayoutRes
        public static final int material_textinput_timepicker = 3481;
        @LayoutRes
        public static final int material_time_chip = 3482;
        @LayoutRes
        public static final int material_time_input = 3483;
        @LayoutRes
        public static final int material_timepicker = 3484;
        @LayoutRes
        public static final int material_timepicker_dialog = 3485;
        @LayoutRes
        public static final int material_timepicker_textinput_display = 3486;
        @LayoutRes
        public static final int mtrl_alert_dialog = 3487;
        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 3488;
        @LayoutRes
        public static final int mtrl_alert_dialog_title = 3489;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 3490;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 3491;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 3492;
        @LayoutRes
        public static final int mtrl_calendar_day = 3493;
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 3494;
        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 3495;
        @LayoutRes
        public static final int mtrl_calendar_horizontal = 3496;
        @LayoutRes
        public static final int mtrl_calendar_month = 3497;
        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 3498;
        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 3499;
        @LayoutRes
        public static final int mtrl_calendar_months = 3500;
        @LayoutRes
        public static final int mtrl_calendar_vertical = 3501;
        @LayoutRes
        public static final int mtrl_calendar_year = 3502;
        @LayoutRes
        public static final int mtrl_layout_snackbar = 3503;
        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 3504;
        @LayoutRes
        public static final int mtrl_picker_actions = 3505;
        @LayoutRes
        public static final int mtrl_picker_dialog = 3506;
        @LayoutRes
        public static final int mtrl_picker_fullscreen = 3507;
        @LayoutRes
        public static final int mtrl_picker_header_dialog = 3508;
        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 3509;
        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 3510;
        @LayoutRes
        public static final int mtrl_picker_header_title_text = 3511;
        @LayoutRes
        public static final int mtrl_picker_header_toggle = 3512;
        @LayoutRes
        public static final int mtrl_picker_text_input_date = 3513;
        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 3514;
        @LayoutRes
        public static final int notification_action = 3515;
        @LayoutRes
        public static final int notification_action_tombstone = 3516;
        @LayoutRes
        public static final int notification_media_action = 3517;
        @LayoutRes
        public static final int notification_media_cancel_action = 3518;
        @LayoutRes
        public static final int notification_template_big_media = 3519;
        @LayoutRes
        public static final int notification_template_big_media_custom = 3520;
        @LayoutRes
        public static final int notification_template_big_media_narrow = 3521;
        @LayoutRes
        public static final int notification_template_big_media_narrow_custom = 3522;
        @LayoutRes
        public static final int notification_template_custom_big = 3523;
        @LayoutRes
        public static final int notification_template_icon_group = 3524;
        @LayoutRes
        public static final int notification_template_lines_media = 3525;
        @LayoutRes
        public static final int notification_template_media = 3526;
        @LayoutRes
        public static final int notification_template_media_custom = 3527;
        @LayoutRes
        public static final int notification_template_part_chronometer = 3528;
        @LayoutRes
        public static final int notification_template_part_time = 3529;
        @LayoutRes
        public static final int popup_progress_bar = 3530;
        @LayoutRes
        public static final int recyclerview = 3531;
        @LayoutRes
        public static final int recyclerview_function_item = 3532;
        @LayoutRes
        public static final int recyclerview_function_section = 3533;
        @LayoutRes
        public static final int recyclerview_month = 3534;
        @LayoutRes
        public static final int recyclerview_photo_item = 3535;
        @LayoutRes
        public static final int sdp_example = 3536;
        @LayoutRes
        public static final int select_dialog_item_material = 3537;
        @LayoutRes
        public static final int select_dialog_multichoice_material = 3538;
        @LayoutRes
        public static final int select_dialog_singlechoice_material = 3539;
        @LayoutRes
        public static final int sp_example = 3540;
        @LayoutRes
        public static final int ssp_example = 3541;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 3542;
        @LayoutRes
        public static final int test_action_chip = 3543;
        @LayoutRes
        public static final int test_chip_zero_corner_radius = 3544;
        @LayoutRes
        public static final int test_design_checkbox = 3545;
        @LayoutRes
        public static final int test_design_radiobutton = 3546;
        @LayoutRes
        public static final int test_reflow_chipgroup = 3547;
        @LayoutRes
        public static final int test_toolbar = 3548;
        @LayoutRes
        public static final int test_toolbar_custom_background = 3549;
        @LayoutRes
        public static final int test_toolbar_elevation = 3550;
        @LayoutRes
        public static final int test_toolbar_surface = 3551;
        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 3552;
        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 3553;
        @LayoutRes
        public static final int text_view_with_line_height_from_style = 3554;
        @LayoutRes
        public static final int text_view_with_theme_line_height = 3555;
        @LayoutRes
        public static final int text_view_without_line_height = 3556;
        @LayoutRes
        public static final int tooltip = 3557;
        @LayoutRes
        public static final int widget_bookmark_node = 3558;
        @LayoutRes
        public static final int widget_calendar = 3559;
        @LayoutRes
        public static final int widget_calendar_cv_view = 3560;
        @LayoutRes
        public static final int widget_calendar_cv_week_bar = 3561;
        @LayoutRes
        public static final int widget_checking_type = 3562;
        @LayoutRes
        public static final int widget_customcoadingview = 3563;
        @LayoutRes
        public static final int widget_dialog_remark = 3564;
        @LayoutRes
        public static final int widget_dialog_with_checkbox = 3565;
        @LayoutRes
        public static final int widget_dialog_with_photoview = 3566;
        @LayoutRes
        public static final int widget_edit = 3567;
        @LayoutRes
        public static final int widget_editbox = 3568;
        @LayoutRes
        public static final int widget_editwithoption = 3569;
        @LayoutRes
        public static final int widget_login_with_checkbox = 3570;
        @LayoutRes
        public static final int widget_nodata = 3571;
        @LayoutRes
        public static final int widget_nodata_small = 3572;
        @LayoutRes
        public static final int widget_tab_button = 3573;
        @LayoutRes
        public static final int widget_text_icon = 3574;
        @LayoutRes
        public static final int widget_video_loading = 3575;
        @LayoutRes
        public static final int zxing_barcode_scanner = 3576;
        @LayoutRes
        public static final int zxing_capture = 3577;
    }

    /**
     * This class has 23 constants, from 3396 to 3418 (3418 - 3396 + 1 = 23). It ends one below
     * layout's first value, 3419, so the two ranges touch without overlapping.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 3396;
        @IntegerRes
        public static final int abc_config_activityShortDur = 3397;
        @IntegerRes
        public static final int abc_max_action_buttons = 3398;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 3399;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 3400;
        @IntegerRes
        public static final int cancel_button_image_alpha = 3401;
        @IntegerRes
        public static final int config_tooltipAnimTime = 3402;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 3403;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 3404;
        @IntegerRes
        public static final int google_play_services_version = 3405;
        @IntegerRes
        public static final int hide_password_duration = 3406;
        @IntegerRes
        public static final int mtrl_badge_max_character_count = 3407;
        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 3408;
        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 3409;
        @IntegerRes
        public static final int mtrl_calendar_header_orientation = 3410;
        @IntegerRes
        public static final int mtrl_calendar_selection_text_lines = 3411;
        @IntegerRes
        public static final int mtrl_calendar_year_selector_span = 3412;
        @IntegerRes
        public static final int mtrl_card_anim_delay_ms = 3413;
        @IntegerRes
        public static final int mtrl_card_anim_duration_ms = 3414;
        @IntegerRes
        public static final int mtrl_chip_anim_duration = 3415;
        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 3416;
        @IntegerRes
        public static final int show_password_duration = 3417;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 3418;
    }

    /**
     * This class has 102 constants, from 2900 to 3001. Names are sorted by character code, so the
     * upper-case names BOTTOM_END through TOP_START take 2900 to 2907, and the lower-case names
     * start at accelerate with 2908.
     */
    public static final class id {
        @IdRes
        public static final int BOTTOM_END = 2900;
        @IdRes
        public static final int BOTTOM_START = 2901;
        @IdRes
        public static final int NO_DEBUG = 2902;
        @IdRes
        public static final int SHOW_ALL = 2903;
        @IdRes
        public static final int SHOW_PATH = 2904;
        @IdRes
        public static final int SHOW_PROGRESS = 2905;
        @IdRes
        public static final int TOP_END = 2906;
        @IdRes
        public static final int TOP_START = 2907;
        @IdRes
        public static final int accelerate = 2908;
        @IdRes
        public static final int accessibility_action_clickable_span = 2909;
        /**
         * The 32 constants accessibility_custom_action_0 to _31 fill 2910 to 2941 in text order,
         * not numeric order. So _10 comes right after _1, and _2 sits at 2922. A value cannot be
         * computed as 2910 plus the suffix: that would give 2912 for _2, which is actually _10.
         */
        @IdRes
        public static final int accessibility_custom_action_0 = 2910;
        @IdRes
        public static final int accessibility_custom_action_1 = 2911;
        /**
         * _10 through _19 sit between _1 and _2 because '0' sorts before end of name in this
         * ordering.
         */
        @IdRes
        public static final int accessibility_custom_action_10 = 2912;
        @IdRes
        public static final int accessibility_custom_action_11 = 2913;
        @IdRes
        public static final int accessibility_custom_action_12 = 2914;
        @IdRes
        public static final int accessibility_custom_action_13 = 2915;
        @IdRes
        public static final int accessibility_custom_action_14 = 2916;
        @IdRes
        public static final int accessibility_custom_action_15 = 2917;
        @IdRes
        public static final int accessibility_custom_action_16 = 2918;
        @IdRes
        public static final int accessibility_custom_action_17 = 2919;
        @IdRes
        public static final int accessibility_custom_action_18 = 2920;
        @IdRes
        public static final int accessibility_custom_action_19 = 2921;
        /**
         * _2 follows _19, and _20 through _29 follow it. The same pattern repeats for _3, whose
         * block holds _30 and _31.
         */
        @IdRes
        public static final int accessibility_custom_action_2 = 2922;
        @IdRes
        public static final int accessibility_custom_action_20 = 2923;
        @IdRes
        public static final int accessibility_custom_action_21 = 2924;
        @IdRes
        public static final int accessibility_custom_action_22 = 2925;
        @IdRes
        public static final int accessibility_custom_action_23 = 2926;
        @IdRes
        public static final int accessibility_custom_action_24 = 2927;
        @IdRes
        public static final int accessibility_custom_action_25 = 2928;
        @IdRes
        public static final int accessibility_custom_action_26 = 2929;
        @IdRes
        public static final int accessibility_custom_action_27 = 2930;
        @IdRes
        public static final int accessibility_custom_action_28 = 2931;
        @IdRes
        public static final int accessibility_custom_action_29 = 2932;
        @IdRes
        public static final int accessibility_custom_action_3 = 2933;
        @IdRes
        public static final int accessibility_custom_action_30 = 2934;
        @IdRes
        public static final int accessibility_custom_action_31 = 2935;
        @IdRes
        public static final int accessibility_custom_action_4 = 2936;
        @IdRes
        public static final int accessibility_custom_action_5 = 2937;
        @IdRes
        public static final int accessibility_custom_action_6 = 2938;
        @IdRes
        public static final int accessibility_custom_action_7 = 2939;
        @IdRes
        public static final int accessibility_custom_action_8 = 2940;
        @IdRes
        public static final int accessibility_custom_action_9 = 2941;
        /**
         * action0 comes after every accessibility_ name and before action_bar because the digit
         * '0' has a lower character code than '_'.
         */
        @IdRes
        public static final int action0 = 2942;
        @IdRes
        public static final int action_bar = 2943;
        @IdRes
        public static final int action_bar_activity_content = 2944;
        @IdRes
        public static final int action_bar_container = 2945;
        @IdRes
        public static final int action_bar_root = 2946;
        @IdRes
        public static final int action_bar_spinner = 2947;
        @IdRes
        public static final int action_bar_subtitle = 2948;
        @IdRes
        public static final int action_bar_title = 2949;
        @IdRes
        public static final int action_container = 2950;
        @IdRes
        public static final int action_context_bar = 2951;
        @IdRes
        public static final int action_divider = 2952;
        @IdRes
        public static final int action_image = 2953;
        @IdRes
        public static final int action_menu_divider = 2954;
        @IdRes
        public static final int action_menu_presenter = 2955;
        @IdRes
        public static final int action_mode_bar = 2956;
        @IdRes
        public static final int action_mode_bar_stub = 2957;
        @IdRes
        public static final int action_mode_close_button = 2958;
        @IdRes
        public static final int action_text = 2959;
        @IdRes
        public static final int actions = 2960;
        @IdRes
        public static final int activity_chooser_view_content = 2961;
        @IdRes
        public static final int add = 2962;
        @IdRes
        public static final int adjust_height = 2963;
        @IdRes
        public static final int adjust_width = 2964;
        @IdRes
        public static final int alertTitle = 2965;
        /**
         * The order alignBounds, alignMargins, aligned follows from 'B' and 'M' having lower
         * character codes than 'e'. The sort is case-sensitive, so camel-case names do not group
         * with their lower-case neighbours.
         */
        @IdRes
        public static final int alignBounds = 2966;
        @IdRes
        public static final int alignMargins = 2967;
        @IdRes
        public static final int aligned = 2968;
        @IdRes
        public static final int always = 2969;
        @IdRes
        public static final int animateToEnd = 2970;
        @IdRes
        public static final int animateToStart = 2971;
        @IdRes
        public static final int arrow_icon = 2972;
        @IdRes
        public static final int asConfigured = 2973;
        @IdRes
        public static final int async = 2974;
        @IdRes
        public static final int auto = 2975;
        @IdRes
        public static final int autoComplete = 2976;
        @IdRes
        public static final int autoCompleteToEnd = 2977;
        @IdRes
        public static final int autoCompleteToStart = 2978;
        /**
         * b_cancel and b_ok come after autoCompleteToStart because the names are compared starting
         * from the first character. A new b-prefixed id would be placed here and would push every
         * later value up by one.
         */
        @IdRes
        public static final int b_cancel = 2979;
        @IdRes
        public static final int b_ok = 2980;
        @IdRes
        public static final int barrier = 2981;
        @IdRes
        public static final int baseline = 2982;
        @IdRes
        public static final int beginning = 2983;
        @IdRes
        public static final int blocking = 2984;
        @IdRes
        public static final int both_month_week_view = 2985;
        @IdRes
        public static final int bottom = 2986;
        @IdRes
        public static final int bounce = 2987;
        @IdRes
        public static final int btn_checkbox = 2988;
        @IdRes
        public static final int btn_checking_type = 2989;
        @IdRes
        public static final int buttonPanel = 2990;
        @IdRes
        public static final int c_itemPhoto = 2991;
        @IdRes
        public static final int c_items_container = 2992;
        @IdRes
        public static final int cancel_action = 2993;
        @IdRes
        public static final int cancel_button = 2994;
        @IdRes
        public static final int cbx_next_time_tips = 2995;
        @IdRes
        public static final int center = 2996;
        @IdRes
        public static final int centerCrop = 2997;
        @IdRes
        public static final int chain = 2998;
        @IdRes
        public static final int checkbox = 2999;
        @IdRes
        public static final int checked = 3000;
        /**
         * chip, at 3001, is the highest id in this class. Values from 3002 up to integer's start
         * at 3396 are not used by any class in this file.
         */
        @IdRes
        public static final int chip = 3001;
    }

    /**
     * This class has 35 constants, from 3900 to 3934 (3934 - 3900 + 1 = 35). The res_ names come
     * first and search_error follows, because 's' sorts after 'r'. Its range overlaps none of the
     * other four classes.
     */
    public static final class string {
        @StringRes
        public static final int res_localized_ja_rJP = 3900;
        @StringRes
        public static final int res_localized_zh_rCN = 3901;
        @StringRes
        public static final int res_localized_zh_rTW = 3902;
        @StringRes
        public static final int res_male = 3903;
        @StringRes
        public static final int res_miss = 3904;
        /**
         * The weekday entries res_mon, res_sat, res_sun, res_thu, res_tue and res_wed are spread
         * out by alphabetical order, not kept together in week order. Code that steps through days
         * by adding to a value would land on unrelated strings.
         */
        @StringRes
        public static final int res_mon = 3905;
        @StringRes
        public static final int res_month_and_day_custom = 3906;
        @StringRes
        public static final int res_month_custom = 3907;
        @StringRes
        public static final int res_month_view = 3908;
        @StringRes
        public static final int res_morning = 3909;
        @StringRes
        public static final int res_night = 3910;
        @StringRes
        public static final int res_person = 3911;
        @StringRes
        public static final int res_project_a = 3912;
        @StringRes
        public static final int res_project_b = 3913;
        @StringRes
        public static final int res_project_c = 3914;
        @StringRes
        public static final int res_query_custom = 3915;
        /**
         * Every value in this file is distinct across all five classes. Any code that keys on the
         * number alone therefore relies on each name keeping its own value.
         */
        @StringRes
        public static final int res_refresh_after_seconds_custom = 3916;
        @StringRes
        public static final int res_sat = 3917;
        @StringRes
        public static final int res_search = 3918;
        @StringRes
        public static final int res_self = 3919;
        @StringRes
        public static final int res_sex_unknow = 3920;
        @StringRes
        public static final int res_sun = 3921;
        @StringRes
        public static final int res_thu = 3922;
        @StringRes
        public static final int res_tue = 3923;
        @StringRes
        public static final int res_wed = 3924;
        @StringRes
        public static final int res_week_view = 3925;
        @StringRes
        public static final int search_error = 3926;
        @StringRes
        public static final int search_menu_title = 3927;
        @StringRes
        public static final int special_characters = 3928;
        @StringRes
        public static final int status_bar_notification_info_overflow = 3929;
        @StringRes
        public static final int unknown_exception = 3930;
        /**
         * The zxing_ entries close the range. A new name that sorts before them would move these
         * four values up by one.
         */
        @StringRes
        public static final int zxing_app_name = 3931;
        @StringRes
        public static final int zxing_button_ok = 3932;
        @StringRes
        public static final int zxing_msg_camera_framework_bug = 3933;
        @StringRes
        public static final int zxing_msg_default_status = 3934;
    }
}

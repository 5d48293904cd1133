package com.zalvoza.basekit;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * This class holds only int constants, grouped by resource kind in nested classes, and has no
 * other state or behaviour. Every field is static final with a literal initializer, so it is a
 * compile-time constant and javac copies the number into each class that reads it. After a value
 * here changes, every dependent class must be recompiled, or it keeps using the old number with no
 * error.
 */
public final class R2 {

    /**
     * Drawable values run one per name in alphabetical order, from 2631 up to 2899 with no gaps,
     * which gives 2899 - 2631 + 1 = 269 entries. Inserting a name in the middle shifts every later
     * value by one, so all readers must be rebuilt together.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 2631;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 2632;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2633;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2634;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2635;
        @DrawableRes
        public static final int abc_btn_check_material = 2636;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 2637;
        /**
         * The numeric suffixes here and on the following entries are part of the names. They sort
         * as text, so _000 comes before _015, and this fixes each entry's place in the sequence
         * and its value.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2638;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2639;
        @DrawableRes
        public static final int abc_btn_colored_material = 2640;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2641;
        @DrawableRes
        public static final int abc_btn_radio_material = 2642;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 2643;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2644;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2645;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2646;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2647;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2648;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2649;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2650;
        @DrawableRes
        public static final int abc_control_background_material = 2651;
        @DrawableRes
        public static final int abc_dialog_material_background = 2652;
        @DrawableRes
        public static final int abc_edit_text_material = 2653;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2654;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2655;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2656;
        @DrawableRes
        public static final int abc_ic_clear_material = 2657;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2658;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2659;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2660;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2661;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2662;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2663;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2664;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2665;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2666;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2667;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2668;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2669;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2670;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2671;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2672;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2673;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2674;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2675;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2676;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2677;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2678;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2679;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2680;
        @DrawableRes
        public static final int abc_list_divider_material = 2681;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2682;
        @DrawableRes
        public static final int abc_list_focused_holo = 2683;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2684;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2685;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2686;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2687;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2688;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2689;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2690;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2691;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2692;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2693;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2694;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2695;
        @DrawableRes
        public static final int abc_ratingbar_material = 2696;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2697;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2698;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2699;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2700;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2701;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2702;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2703;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2704;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2705;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2706;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2707;
        @DrawableRes
        public static final int abc_star_black_48dp = 2708;
        @DrawableRes
        public static final int abc_star_half_black_48dp = 2709;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2710;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2711;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2712;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2713;
        @DrawableRes
        public static final int abc_text_cursor_material = 2714;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl = 2715;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2716;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2717;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl = 2718;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2719;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2720;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl = 2721;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2722;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2723;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2724;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2725;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2726;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2727;
        @DrawableRes
        public static final int abc_textfield_search_material = 2728;
        @DrawableRes
        public static final int abc_vector_test = 2729;
        @DrawableRes
        public static final int avd_hide_password = 2730;
        @DrawableRes
        public static final int avd_show_password = 2731;
        @DrawableRes
        public static final int bar_bottom = 2732;
        @DrawableRes
        public static final int bar_leftstraight = 2733;
        @DrawableRes
        public static final int bar_leftstraight_top = 2734;
        @DrawableRes
        public static final int bar_rightstraight = 2735;
        @DrawableRes
        public static final int bar_rightstraight_top = 2736;
        @DrawableRes
        public static final int bar_top = 2737;
        @DrawableRes
        public static final int bg_ripple = 2738;
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 2739;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2740;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 2741;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2742;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 2743;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 2744;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 2745;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 2746;
        @DrawableRes
        public static final int common_full_open_on_phone = 2747;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark = 2748;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_focused = 2749;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal = 2750;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal_background = 2751;
        @DrawableRes
        public static final int common_google_signin_btn_icon_disabled = 2752;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light = 2753;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_focused = 2754;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal = 2755;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal_background = 2756;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark = 2757;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_focused = 2758;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal = 2759;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal_background = 2760;
        @DrawableRes
        public static final int common_google_signin_btn_text_disabled = 2761;
        @DrawableRes
        public static final int common_google_signin_btn_text_light = 2762;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_focused = 2763;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal = 2764;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal_background = 2765;
        @DrawableRes
        public static final int custom_switch_inner_holo_light = 2766;
        @DrawableRes
        public static final int custom_switch_track_holo_light = 2767;
        @DrawableRes
        public static final int cv_bg_material = 2768;
        @DrawableRes
        public static final int dash_line = 2769;
        @DrawableRes
        public static final int default_scroll_handle_bottom = 2770;
        @DrawableRes
        public static final int default_scroll_handle_left = 2771;
        @DrawableRes
        public static final int default_scroll_handle_right = 2772;
        @DrawableRes
        public static final int default_scroll_handle_top = 2773;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2774;
        @DrawableRes
        public static final int design_fab_background = 2775;
        @DrawableRes
        public static final int design_ic_visibility = 2776;
        @DrawableRes
        public static final int design_ic_visibility_off = 2777;
        @DrawableRes
        public static final int design_password_eye = 2778;
        @DrawableRes
        public static final int design_snackbar_background = 2779;
        @DrawableRes
        public static final int divider = 2780;
        @DrawableRes
        public static final int function_items_corners_brown = 2781;
        @DrawableRes
        public static final int function_items_corners_green_bright = 2782;
        @DrawableRes
        public static final int function_items_corners_green_dark = 2783;
        @DrawableRes
        public static final int googleg_disabled_color_18 = 2784;
        @DrawableRes
        public static final int googleg_standard_color_18 = 2785;
        @DrawableRes
        public static final int ic_arrow_drop_down_white_24dp = 2786;
        @DrawableRes
        public static final int ic_arrow_drop_up_black_24dp = 2787;
        @DrawableRes
        public static final int ic_assignment_ind_black_24dp = 2788;
        @DrawableRes
        public static final int ic_baseline_enhanced_encryption_24 = 2789;
        @DrawableRes
        public static final int ic_baseline_keyboard_24 = 2790;
        @DrawableRes
        public static final int ic_baseline_library_books_24 = 2791;
        @DrawableRes
        public static final int ic_baseline_no_encryption_24 = 2792;
        @DrawableRes
        public static final int ic_baseline_people_alt_24 = 2793;
        @DrawableRes
        public static final int ic_baseline_person_24 = 2794;
        @DrawableRes
        public static final int ic_bookmark = 2795;
        @DrawableRes
        public static final int ic_border_color_black_24dp = 2796;
        @DrawableRes
        public static final int ic_clock_black_24dp = 2797;
        @DrawableRes
        public static final int ic_close_black_24dp = 2798;
        @DrawableRes
        public static final int ic_close_white_24dp = 2799;
        @DrawableRes
        public static final int ic_date_range_black_24dp = 2800;
        @DrawableRes
        public static final int ic_keyboard_black_24dp = 2801;
        @DrawableRes
        public static final int ic_launcher_background = 2802;
        @DrawableRes
        public static final int ic_more_vert_white_24dp = 2803;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 2804;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2805;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2806;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2807;
        @DrawableRes
        public static final int ic_navigate_next_black_48dp = 2808;
        @DrawableRes
        public static final int ic_pause_black_24dp = 2809;
        @DrawableRes
        public static final int ic_play_arrow_black_24dp = 2810;
        @DrawableRes
        public static final int ic_refresh_black_48dp = 2811;
        @DrawableRes
        public static final int ic_right_arrow = 2812;
        @DrawableRes
        public static final int ic_skip_next_black_24dp = 2813;
        @DrawableRes
        public static final int ic_skip_previous_black_24dp = 2814;
        @DrawableRes
        public static final int ic_stop_black_24dp = 2815;
        @DrawableRes
        public static final int ic_sync_blue_24dp = 2816;
        @DrawableRes
        public static final int layerlist_editview_bar = 2817;
        @DrawableRes
        public static final int layerlist_new_date_event = 2818;
        @DrawableRes
        public static final int material_cursor_drawable = 2819;
        @DrawableRes
        public static final int material_ic_calendar_black_24dp = 2820;
        @DrawableRes
        public static final int material_ic_clear_black_24dp = 2821;
        @DrawableRes
        public static final int material_ic_edit_black_24dp = 2822;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2823;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2824;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2825;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2826;
        @DrawableRes
        public static final int material_ic_menu_arrow_down_black_24dp = 2827;
        @DrawableRes
        public static final int material_ic_menu_arrow_up_black_24dp = 2828;
        @DrawableRes
        public static final int mtrl_dialog_background = 2829;
        @DrawableRes
        public static final int mtrl_dropdown_arrow = 2830;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_down = 2831;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_up = 2832;
        @DrawableRes
        public static final int mtrl_ic_cancel = 2833;
        @DrawableRes
        public static final int mtrl_ic_error = 2834;
        @DrawableRes
        public static final int mtrl_popupmenu_background = 2835;
        @DrawableRes
        public static final int mtrl_popupmenu_background_dark = 2836;
        @DrawableRes
        public static final int mtrl_tabs_default_indicator = 2837;
        @DrawableRes
        public static final int navigation_empty_icon = 2838;
        @DrawableRes
        public static final int notification_action_background = 2839;
        @DrawableRes
        public static final int notification_bg = 2840;
        @DrawableRes
        public static final int notification_bg_low = 2841;
        @DrawableRes
        public static final int notification_bg_low_normal = 2842;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2843;
        @DrawableRes
        public static final int notification_bg_normal = 2844;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2845;
        @DrawableRes
        public static final int notification_icon_background = 2846;
        @DrawableRes
        public static final int notification_template_icon_bg = 2847;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2848;
        @DrawableRes
        public static final int notification_tile_bg = 2849;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2850;
        @DrawableRes
        public static final int privacydr = 2851;
        @DrawableRes
        public static final int rect_with_dotted_line = 2852;
        @DrawableRes
        public static final int rect_with_dotted_line_measuring_record = 2853;
        @DrawableRes
        public static final int rect_with_dotted_line_pressed = 2854;
        @DrawableRes
        public static final int rect_with_rounded = 2855;
        @DrawableRes
        public static final int rect_with_rounded_calendar = 2856;
        @DrawableRes
        public static final int rect_with_rounded_ensure_register = 2857;
        @DrawableRes
        public static final int rect_with_rounded_measuring = 2858;
        @DrawableRes
        public static final int rect_with_rounded_measuring_active = 2859;
        @DrawableRes
        public static final int rect_with_rounded_official_website = 2860;
        @DrawableRes
        public static final int rect_with_rounded_quick_link = 2861;
        @DrawableRes
        public static final int rect_with_rounded_register_btn = 2862;
        @DrawableRes
        public static final int rect_with_rounded_register_btn_active = 2863;
        @DrawableRes
        public static final int rect_with_rounded_welcome_btn = 2864;
        @DrawableRes
        public static final int rect_with_shadow = 2865;
        @DrawableRes
        public static final int register_button = 2866;
        @DrawableRes
        public static final int register_button_disable = 2867;
        @DrawableRes
        public static final int register_people_count = 2868;
        @DrawableRes
        public static final int selector_department_item = 2869;
        @DrawableRes
        public static final int selector_drawer_item = 2870;
        @DrawableRes
        public static final int selector_family_edittext_color = 2871;
        @DrawableRes
        public static final int selector_tab_backround = 2872;
        @DrawableRes
        public static final int shape_classify_icon_yellow = 2873;
        @DrawableRes
        public static final int shape_gray_dotted_line = 2874;
        @DrawableRes
        public static final int shape_gray_line = 2875;
        @DrawableRes
        public static final int shape_green_line = 2876;
        @DrawableRes
        public static final int shape_icon_bg_blue = 2877;
        @DrawableRes
        public static final int shape_icon_bg_grace = 2878;
        @DrawableRes
        public static final int shape_icon_bg_orange = 2879;
        @DrawableRes
        public static final int shape_rectangle_gray = 2880;
        @DrawableRes
        public static final int shape_rectangle_green = 2881;
        @DrawableRes
        public static final int shape_rectangle_none = 2882;
        @DrawableRes
        public static final int shape_rectangle_purple = 2883;
        @DrawableRes
        public static final int shape_rectangle_stone = 2884;
        @DrawableRes
        public static final int shape_rectangle_white = 2885;
        @DrawableRes
        public static final int spinner_bk = 2886;
        @DrawableRes
        public static final int style_button = 2887;
        @DrawableRes
        public static final int style_calendar_circle_outline = 2888;
        @DrawableRes
        public static final int style_circular_progress = 2889;
        @DrawableRes
        public static final int style_edittext = 2890;
        @DrawableRes
        public static final int style_popup = 2891;
        @DrawableRes
        public static final int style_popup_button = 2892;
        @DrawableRes
        public static final int style_progress_popup = 2893;
        @DrawableRes
        public static final int switch_thumb = 2894;
        @DrawableRes
        public static final int switch_track = 2895;
        @DrawableRes
        public static final int test_custom_background = 2896;
        @DrawableRes
        public static final int tooltip_frame_dark = 2897;
        @DrawableRes
        public static final int tooltip_frame_light = 2898;
        @DrawableRes
        public static final int triangle = 2899;
    }

    /**
     * The ids are ten consecutive values from 3386 to 3395 (3395 - 3386 + 1 = 10), again in
     * alphabetical order of name. Adding an id between two names moves every later id up by one.
     */
    public static final class id {

        @IdRes
        public static final int zxing_camera_closed = 3386;
        @IdRes
        public static final int zxing_camera_error = 3387;
        @IdRes
        public static final int zxing_decode = 3388;
        @IdRes
        public static final int zxing_decode_failed = 3389;
        @IdRes
        public static final int zxing_decode_succeeded = 3390;
        @IdRes
        public static final int zxing_possible_result_points = 3391;
        @IdRes
        public static final int zxing_preview_failed = 3392;
        /**
         * Callers refer to this constant by its exact spelling. Renaming it changes every
         * reference at once, and any class still compiled against the old name fails to build.
         */
        @IdRes
        public static final int zxing_prewiew_size_ready = 3393;
        @IdRes
        public static final int zxing_status_view = 3394;
        @IdRes
        public static final int zxing_viewfinder_view = 3395;
    }
}

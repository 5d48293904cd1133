package com.zalvoza.basekit;

/**
 * Holds only compile-time int constants. Java copies the value of a static final int into every
 * class that reads it at compile time. If a number here changes, any dependent class must be
 * recompiled, or it keeps the old number.
 */
public final class R2 {
    /**
     * Groups the string resource IDs. Because every member is a constant, each one can appear
     * where Java requires a constant expression, such as an annotation argument or a switch case
     * label. A plain or non-final field could not.
     */
    public static final class string {
        /**
         * The StringRes annotation lets Android lint flag one of these ints when it is passed
         * where a different resource type, or an arbitrary int, is expected. Removing it does not
         * change the value, only that check.
         */
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_description_format = 3580;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 3581;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_up_description = 3582;
        @androidx.annotation.StringRes
        public static final int abc_action_menu_overflow_description = 3583;
        @androidx.annotation.StringRes
        public static final int abc_action_mode_done = 3584;
        @androidx.annotation.StringRes
        public static final int abc_activity_chooser_view_see_all = 3585;
        @androidx.annotation.StringRes
        public static final int abc_activitychooserview_choose_application = 3586;
        @androidx.annotation.StringRes
        public static final int abc_capital_off = 3587;
        @androidx.annotation.StringRes
        public static final int abc_capital_on = 3588;
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_1_material = 3589;
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_2_material = 3590;
        @androidx.annotation.StringRes
        public static final int abc_font_family_button_material = 3591;
        @androidx.annotation.StringRes
        public static final int abc_font_family_caption_material = 3592;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_1_material = 3593;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_2_material = 3594;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_3_material = 3595;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_4_material = 3596;
        @androidx.annotation.StringRes
        public static final int abc_font_family_headline_material = 3597;
        @androidx.annotation.StringRes
        public static final int abc_font_family_menu_material = 3598;
        @androidx.annotation.StringRes
        public static final int abc_font_family_subhead_material = 3599;
        @androidx.annotation.StringRes
        public static final int abc_font_family_title_material = 3600;
        @androidx.annotation.StringRes
        public static final int abc_menu_alt_shortcut_label = 3601;
        @androidx.annotation.StringRes
        public static final int abc_menu_ctrl_shortcut_label = 3602;
        @androidx.annotation.StringRes
        public static final int abc_menu_delete_shortcut_label = 3603;
        @androidx.annotation.StringRes
        public static final int abc_menu_enter_shortcut_label = 3604;
        @androidx.annotation.StringRes
        public static final int abc_menu_function_shortcut_label = 3605;
        @androidx.annotation.StringRes
        public static final int abc_menu_meta_shortcut_label = 3606;
        @androidx.annotation.StringRes
        public static final int abc_menu_shift_shortcut_label = 3607;
        @androidx.annotation.StringRes
        public static final int abc_menu_space_shortcut_label = 3608;
        @androidx.annotation.StringRes
        public static final int abc_menu_sym_shortcut_label = 3609;
        @androidx.annotation.StringRes
        public static final int abc_prepend_shortcut_label = 3610;
        @androidx.annotation.StringRes
        public static final int abc_search_hint = 3611;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_clear = 3612;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_query = 3613;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_search = 3614;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_submit = 3615;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_voice = 3616;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with = 3617;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with_application = 3618;
        @androidx.annotation.StringRes
        public static final int abc_toolbar_collapse_description = 3619;
        /**
         * A value is only an opaque key for its name. For example, 3620 has no arithmetic link to
         * what it names, so code should refer to the constant rather than copy the number.
         */
        @androidx.annotation.StringRes
        public static final int app_name = 3620;
        @androidx.annotation.StringRes
        public static final int appbar_scrolling_view_behavior = 3621;
        @androidx.annotation.StringRes
        public static final int bottom_sheet_behavior = 3622;
        @androidx.annotation.StringRes
        public static final int bottomsheet_action_expand_halfway = 3623;
        /**
         * cancel, msg_cancel (3723) and mtrl_picker_cancel (3854) are separate entries with
         * separate IDs. Swapping one for another compiles without complaint, because all three are
         * the same type and carry the same annotation.
         */
        @androidx.annotation.StringRes
        public static final int cancel = 3624;
        @androidx.annotation.StringRes
        public static final int character_counter_content_description = 3625;
        @androidx.annotation.StringRes
        public static final int character_counter_overflowed_content_description = 3626;
        @androidx.annotation.StringRes
        public static final int character_counter_pattern = 3627;
        @androidx.annotation.StringRes
        public static final int chip_text = 3628;
        @androidx.annotation.StringRes
        public static final int clear_text_end_icon_content_description = 3629;
        /**
         * Every entry in this prefixed group keeps its place in the overall name order. For
         * example, common_google_play_services_enable_button is 3630, one after
         * clear_text_end_icon_content_description at 3629.
         */
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_button = 3630;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_text = 3631;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_title = 3632;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_button = 3633;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_text = 3634;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_title = 3635;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_notification_channel_name = 3636;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_notification_ticker = 3637;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_unknown_issue = 3638;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_unsupported_text = 3639;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_button = 3640;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_text = 3641;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_title = 3642;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_updating_text = 3643;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_wear_update_text = 3644;
        @androidx.annotation.StringRes
        public static final int common_open_on_phone = 3645;
        @androidx.annotation.StringRes
        public static final int common_signin_button_text = 3646;
        @androidx.annotation.StringRes
        public static final int common_signin_button_text_long = 3647;
        @androidx.annotation.StringRes
        public static final int connection = 3648;
        @androidx.annotation.StringRes
        public static final int error_icon_content_description = 3649;
        @androidx.annotation.StringRes
        public static final int exposed_dropdown_menu_content_description = 3650;
        @androidx.annotation.StringRes
        public static final int fab_transformation_scrim_behavior = 3651;
        @androidx.annotation.StringRes
        public static final int fab_transformation_sheet_behavior = 3652;
        @androidx.annotation.StringRes
        public static final int fcm_fallback_notification_channel_label = 3653;
        @androidx.annotation.StringRes
        public static final int function_group = 3654;
        @androidx.annotation.StringRes
        public static final int function_name = 3655;
        @androidx.annotation.StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 3656;
        @androidx.annotation.StringRes
        public static final int http_error_code = 3657;
        @androidx.annotation.StringRes
        public static final int icon_content_description = 3658;
        @androidx.annotation.StringRes
        public static final int item_view_role_description = 3659;
        /**
         * Each name in this prefixed group has its own ID, 3660 through 3668. The group is ordered
         * by the text after the shared prefix: author, authorWebsite, isOpenSource, and so on.
         */
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_author = 3660;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_authorWebsite = 3661;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_isOpenSource = 3662;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryDescription = 3663;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryName = 3664;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryVersion = 3665;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryWebsite = 3666;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_licenseLink = 3667;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_repositoryLink = 3668;
        @androidx.annotation.StringRes
        public static final int loading = 3669;
        @androidx.annotation.StringRes
        public static final int location_not_found = 3670;
        @androidx.annotation.StringRes
        public static final int material_clock_display_divider = 3671;
        @androidx.annotation.StringRes
        public static final int material_clock_toggle_content_description = 3672;
        @androidx.annotation.StringRes
        public static final int material_hour_selection = 3673;
        @androidx.annotation.StringRes
        public static final int material_hour_suffix = 3674;
        @androidx.annotation.StringRes
        public static final int material_minute_selection = 3675;
        @androidx.annotation.StringRes
        public static final int material_minute_suffix = 3676;
        @androidx.annotation.StringRes
        public static final int material_slider_range_end = 3677;
        @androidx.annotation.StringRes
        public static final int material_slider_range_start = 3678;
        @androidx.annotation.StringRes
        public static final int material_timepicker_am = 3679;
        @androidx.annotation.StringRes
        public static final int material_timepicker_clock_mode_description = 3680;
        @androidx.annotation.StringRes
        public static final int material_timepicker_hour = 3681;
        @androidx.annotation.StringRes
        public static final int material_timepicker_minute = 3682;
        @androidx.annotation.StringRes
        public static final int material_timepicker_pm = 3683;
        @androidx.annotation.StringRes
        public static final int material_timepicker_select_time = 3684;
        @androidx.annotation.StringRes
        public static final int material_timepicker_text_input_mode_description = 3685;
        @androidx.annotation.StringRes
        public static final int msg_add_confirm = 3686;
        /**
         * The trailing number in these names is part of the name, not an offset. Status 0 is 3687
         * and status 6 is 3693, but status 99 follows directly at 3694. Computing an ID as base
         * plus status code works only across the unbroken run 0 to 6.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_0 = 3687;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_1 = 3688;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_2 = 3689;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_3 = 3690;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_4 = 3691;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_5 = 3692;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_6 = 3693;
        /**
         * Follows status 6 by one (3693 to 3694), even though the suffix jumps from 6 to 99.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_99 = 3694;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_1 = 3695;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_2 = 3696;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_3 = 3697;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_4 = 3698;
        /**
         * This group has suffixes 1, 2, 3, 5 and 99 only, so there is no constant to look up for a
         * status of 4. Code that maps a numeric status to one of these entries has to handle codes
         * with no entry.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_1 = 3699;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_2 = 3700;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_3 = 3701;
        /**
         * Holds 3702, directly after status_3 at 3701, because no status_4 entry exists. Treating
         * the suffix as an offset from status_1 (3699) would give 3703, which is
         * msg_api_ebaby_status_99.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_5 = 3702;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_99 = 3703;
        /**
         * These suffixes are three-digit text with a leading zero (092 through 099). The name
         * sorts, and is looked up, as written, not as the number 92.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_092 = 3704;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_093 = 3705;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_094 = 3706;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_095 = 3707;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_096 = 3708;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_097 = 3709;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_098 = 3710;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_099 = 3711;
        /**
         * The run jumps from suffix 099 (3711) to 101 (3712) with no 100 entry. The IDs stay
         * consecutive while the suffixes do not.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_101 = 3712;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_102 = 3713;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_103 = 3714;
        /**
         * Suffixes 201 through 206 map to 3715 through 3720. Only inside this run does suffix
         * minus 201, plus 3715, give the right ID. For example, 204 gives 3718.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_201 = 3715;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_202 = 3716;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_203 = 3717;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_204 = 3718;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_205 = 3719;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_206 = 3720;
        @androidx.annotation.StringRes
        public static final int msg_attending_physician = 3721;
        @androidx.annotation.StringRes
        public static final int msg_call = 3722;
        @androidx.annotation.StringRes
        public static final int msg_cancel = 3723;
        @androidx.annotation.StringRes
        public static final int msg_cancel_and_exit = 3724;
        @androidx.annotation.StringRes
        public static final int msg_cancel_confirm = 3725;
        /**
         * Referenced by this exact spelling. Any reference must match the name character for
         * character, since a constant with a similar spelling would be a different field or a
         * compile error.
         */
        @androidx.annotation.StringRes
        public static final int msg_checkExpires_faild = 3726;
        @androidx.annotation.StringRes
        public static final int msg_choose_please = 3727;
        @androidx.annotation.StringRes
        public static final int msg_clean = 3728;
        @androidx.annotation.StringRes
        public static final int msg_close_cancel = 3729;
        @androidx.annotation.StringRes
        public static final int msg_closed_confirm = 3730;
        @androidx.annotation.StringRes
        public static final int msg_confirm = 3731;
        @androidx.annotation.StringRes
        public static final int msg_confirm_2 = 3732;
        @androidx.annotation.StringRes
        public static final int msg_connect_faild = 3733;
        @androidx.annotation.StringRes
        public static final int msg_connect_faild_title = 3734;
        @androidx.annotation.StringRes
        public static final int msg_continue_program = 3735;
        @androidx.annotation.StringRes
        public static final int msg_data_connection_check = 3736;
        @androidx.annotation.StringRes
        public static final int msg_data_upload_again = 3737;
        @androidx.annotation.StringRes
        public static final int msg_delivery_confirm = 3738;
        @androidx.annotation.StringRes
        public static final int msg_delivery_soon = 3739;
        @androidx.annotation.StringRes
        public static final int msg_demo_note = 3740;
        @androidx.annotation.StringRes
        public static final int msg_device_is_root = 3741;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_failure = 3742;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_none = 3743;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_note = 3744;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_success = 3745;
        @androidx.annotation.StringRes
        public static final int msg_download_pdf = 3746;
        @androidx.annotation.StringRes
        public static final int msg_edit = 3747;
        @androidx.annotation.StringRes
        public static final int msg_execute_confirm = 3748;
        @androidx.annotation.StringRes
        public static final int msg_exit_press_again = 3749;
        @androidx.annotation.StringRes
        public static final int msg_function = 3750;
        @androidx.annotation.StringRes
        public static final int msg_gesture_swipe_zoom = 3751;
        @androidx.annotation.StringRes
        public static final int msg_get_that = 3752;
        @androidx.annotation.StringRes
        public static final int msg_goodafternoon = 3753;
        @androidx.annotation.StringRes
        public static final int msg_goodmorning = 3754;
        @androidx.annotation.StringRes
        public static final int msg_goodnight = 3755;
        @androidx.annotation.StringRes
        public static final int msg_googleplay_goto_nhiapp = 3756;
        @androidx.annotation.StringRes
        public static final int msg_goto_application_settings = 3757;
        @androidx.annotation.StringRes
        public static final int msg_goto_confirm = 3758;
        @androidx.annotation.StringRes
        public static final int msg_hello = 3759;
        @androidx.annotation.StringRes
        public static final int msg_input_again = 3760;
        @androidx.annotation.StringRes
        public static final int msg_input_note = 3761;
        @androidx.annotation.StringRes
        public static final int msg_inquire = 3762;
        @androidx.annotation.StringRes
        public static final int msg_language_select = 3763;
        @androidx.annotation.StringRes
        public static final int msg_leave_confirm = 3764;
        @androidx.annotation.StringRes
        public static final int msg_leave_program = 3765;
        @androidx.annotation.StringRes
        public static final int msg_localized_setting = 3766;
        @androidx.annotation.StringRes
        public static final int msg_localized_setting_confirm = 3767;
        @androidx.annotation.StringRes
        public static final int msg_login = 3768;
        @androidx.annotation.StringRes
        public static final int msg_login_faild = 3769;
        @androidx.annotation.StringRes
        public static final int msg_logout = 3770;
        @androidx.annotation.StringRes
        public static final int msg_logout_confirm = 3771;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_continue_program = 3772;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_keep_login = 3773;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_keep_note = 3774;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_no_change = 3775;
        @androidx.annotation.StringRes
        public static final int msg_modify = 3776;
        @androidx.annotation.StringRes
        public static final int msg_modify_confirm = 3777;
        @androidx.annotation.StringRes
        public static final int msg_net_data_no_async = 3778;
        @androidx.annotation.StringRes
        public static final int msg_net_faild = 3779;
        @androidx.annotation.StringRes
        public static final int msg_net_faild2 = 3780;
        /**
         * Case matters in the name. msg_net_faild_HG (3781) sorts among entries whose later
         * characters are lower-case, and it must be referenced with the upper-case letters as
         * shown.
         */
        @androidx.annotation.StringRes
        public static final int msg_net_faild_HG = 3781;
        @androidx.annotation.StringRes
        public static final int msg_net_faild_no_async = 3782;
        @androidx.annotation.StringRes
        public static final int msg_net_load_data_delay = 3783;
        @androidx.annotation.StringRes
        public static final int msg_net_new_data_now = 3784;
        @androidx.annotation.StringRes
        public static final int msg_net_no = 3785;
        @androidx.annotation.StringRes
        public static final int msg_net_update = 3786;
        @androidx.annotation.StringRes
        public static final int msg_new_password_confirm = 3787;
        @androidx.annotation.StringRes
        public static final int msg_next_step = 3788;
        @androidx.annotation.StringRes
        public static final int msg_no_connection_operation = 3789;
        @androidx.annotation.StringRes
        public static final int msg_no_information = 3790;
        @androidx.annotation.StringRes
        public static final int msg_no_more_new_data = 3791;
        @androidx.annotation.StringRes
        public static final int msg_no_person_information = 3792;
        @androidx.annotation.StringRes
        public static final int msg_notification_logout_success = 3793;
        @androidx.annotation.StringRes
        public static final int msg_notification_register_success = 3794;
        @androidx.annotation.StringRes
        public static final int msg_notification_remind = 3795;
        @androidx.annotation.StringRes
        public static final int msg_notification_scontent = 3796;
        @androidx.annotation.StringRes
        public static final int msg_notification_send_success = 3797;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting = 3798;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_close = 3799;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_open = 3800;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_receive = 3801;
        @androidx.annotation.StringRes
        public static final int msg_notification_subject = 3802;
        @androidx.annotation.StringRes
        public static final int msg_nursing = 3803;
        @androidx.annotation.StringRes
        public static final int msg_operation_cancel = 3804;
        @androidx.annotation.StringRes
        public static final int msg_operation_failed = 3805;
        @androidx.annotation.StringRes
        public static final int msg_other_faild = 3806;
        @androidx.annotation.StringRes
        public static final int msg_patient = 3807;
        @androidx.annotation.StringRes
        public static final int msg_permission = 3808;
        @androidx.annotation.StringRes
        public static final int msg_permission_confirm = 3809;
        @androidx.annotation.StringRes
        public static final int msg_permission_deny = 3810;
        @androidx.annotation.StringRes
        public static final int msg_preview = 3811;
        /**
         * The mixed case in msg_progressDiaLog is part of the identifier. This entry is 3812 and
         * msg_progressDiaLog_engineering is 3813.
         */
        @androidx.annotation.StringRes
        public static final int msg_progressDiaLog = 3812;
        @androidx.annotation.StringRes
        public static final int msg_progressDiaLog_engineering = 3813;
        @androidx.annotation.StringRes
        public static final int msg_remind_later = 3814;
        @androidx.annotation.StringRes
        public static final int msg_remind_no_show = 3815;
        @androidx.annotation.StringRes
        public static final int msg_remove_confirm = 3816;
        @androidx.annotation.StringRes
        public static final int msg_retry = 3817;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_bad = 3818;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_general = 3819;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_good = 3820;
        @androidx.annotation.StringRes
        public static final int msg_scroll_get_more_data = 3821;
        @androidx.annotation.StringRes
        public static final int msg_select_cancel = 3822;
        @androidx.annotation.StringRes
        public static final int msg_select_confirm = 3823;
        @androidx.annotation.StringRes
        public static final int msg_settings_cancel = 3824;
        @androidx.annotation.StringRes
        public static final int msg_settings_confirm = 3825;
        @androidx.annotation.StringRes
        public static final int msg_settings_user_password = 3826;
        @androidx.annotation.StringRes
        public static final int msg_sign_out = 3827;
        @androidx.annotation.StringRes
        public static final int msg_signature_confirm = 3828;
        @androidx.annotation.StringRes
        public static final int msg_sqlite_unupload = 3829;
        @androidx.annotation.StringRes
        public static final int msg_submit = 3830;
        @androidx.annotation.StringRes
        public static final int msg_system_language = 3831;
        @androidx.annotation.StringRes
        public static final int msg_token_effective = 3832;
        @androidx.annotation.StringRes
        public static final int msg_token_error = 3833;
        @androidx.annotation.StringRes
        public static final int msg_token_exp = 3834;
        @androidx.annotation.StringRes
        public static final int msg_token_get = 3835;
        @androidx.annotation.StringRes
        public static final int msg_token_logout = 3836;
        /**
         * msg_tokenget (3837) and msg_token_get (3835) are different entries with different IDs.
         * They differ only by the underscore.
         */
        @androidx.annotation.StringRes
        public static final int msg_tokenget = 3837;
        @androidx.annotation.StringRes
        public static final int msg_unnecessary = 3838;
        @androidx.annotation.StringRes
        public static final int msg_unsettings = 3839;
        @androidx.annotation.StringRes
        public static final int msg_update_available = 3840;
        @androidx.annotation.StringRes
        public static final int msg_update_btn_positive = 3841;
        @androidx.annotation.StringRes
        public static final int msg_update_desc = 3842;
        @androidx.annotation.StringRes
        public static final int msg_update_desc2 = 3843;
        @androidx.annotation.StringRes
        public static final int msg_wifi_disable_tips = 3844;
        @androidx.annotation.StringRes
        public static final int msg_wifi_exception = 3845;
        @androidx.annotation.StringRes
        public static final int msg_your = 3846;
        @androidx.annotation.StringRes
        public static final int mtrl_badge_numberless_content_description = 3847;
        @androidx.annotation.StringRes
        public static final int mtrl_chip_close_icon_content_description = 3848;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 3849;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 3850;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_next_month = 3851;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_prev_month = 3852;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_announce_current_selection = 3853;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_cancel = 3854;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_confirm = 3855;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_selected = 3856;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_title = 3857;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_unselected = 3858;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_day_of_week_column_header = 3859;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format = 3860;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_example = 3861;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_use = 3862;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_range = 3863;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_navigate_to_year_description = 3864;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_out_of_range = 3865;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 3866;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 3867;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_selected = 3868;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_title = 3869;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_unselected = 3870;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_save = 3871;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_hint = 3872;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 3873;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 3874;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_day_abbr = 3875;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_month_abbr = 3876;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_year_abbr = 3877;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3878;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 3879;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 3880;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 3881;
        @androidx.annotation.StringRes
        public static final int my_albums = 3882;
        @androidx.annotation.StringRes
        public static final int native_album = 3883;
        /**
         * ok (3884) and msg_confirm (3731) are distinct keys. Choosing one over the other changes
         * which string is referenced, even if both are used for the same kind of button.
         */
        @androidx.annotation.StringRes
        public static final int ok = 3884;
        @androidx.annotation.StringRes
        public static final int password_toggle_content_description = 3885;
        @androidx.annotation.StringRes
        public static final int path_password_eye = 3886;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_strike_through = 3887;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_visible = 3888;
        @androidx.annotation.StringRes
        public static final int path_password_strike_through = 3889;
        @androidx.annotation.StringRes
        public static final int res_afternoon = 3890;
        @androidx.annotation.StringRes
        public static final int res_all_day = 3891;
        @androidx.annotation.StringRes
        public static final int res_female = 3892;
        @androidx.annotation.StringRes
        public static final int res_fri = 3893;
        @androidx.annotation.StringRes
        public static final int res_gentlemen = 3894;
        @androidx.annotation.StringRes
        public static final int res_hello_custom = 3895;
        @androidx.annotation.StringRes
        public static final int res_incumbent = 3896;
        @androidx.annotation.StringRes
        public static final int res_ladies = 3897;
        @androidx.annotation.StringRes
        public static final int res_localized_default = 3898;
        /**
         * Highest value in the class, 3899. The numbering starts at 3580 rather than zero, so an
         * ID from this class cannot be used directly as an index into a zero-based array.
         */
        @androidx.annotation.StringRes
        public static final int res_localized_en_rUS = 3899;
    }
}

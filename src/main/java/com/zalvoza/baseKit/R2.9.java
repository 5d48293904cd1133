package com.zalvoza.basekit;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

// Holds the nested dimen and color classes, which declare resource constants
// for dimension and colour values.
public final class R2 {
  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * javac copies the number into each class that reads it. That lets the constant appear in
   * annotation elements and switch case labels. It also means a renumbered field only reaches
   * classes recompiled against this file. The lower-case class name keeps references in the form
   * R2.color.name.
   */
  public static final class color {
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 1167;

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 1168;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 1169;

    @ColorRes
    public static final int abc_btn_colored_text_material = 1170;

    @ColorRes
    public static final int abc_color_highlight_material = 1171;

    @ColorRes
    public static final int abc_decor_view_status_guard = 1172;

    @ColorRes
    public static final int abc_decor_view_status_guard_light = 1173;

    @ColorRes
    public static final int abc_hint_foreground_material_dark = 1174;

    @ColorRes
    public static final int abc_hint_foreground_material_light = 1175;

    @ColorRes
    public static final int abc_input_method_navigation_guard = 1176;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 1177;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 1178;

    @ColorRes
    public static final int abc_primary_text_material_dark = 1179;

    @ColorRes
    public static final int abc_primary_text_material_light = 1180;

    @ColorRes
    public static final int abc_search_url_text = 1181;

    @ColorRes
    public static final int abc_search_url_text_normal = 1182;

    @ColorRes
    public static final int abc_search_url_text_pressed = 1183;

    @ColorRes
    public static final int abc_search_url_text_selected = 1184;

    @ColorRes
    public static final int abc_secondary_text_material_dark = 1185;

    @ColorRes
    public static final int abc_secondary_text_material_light = 1186;

    @ColorRes
    public static final int abc_tint_btn_checkable = 1187;

    @ColorRes
    public static final int abc_tint_default = 1188;

    @ColorRes
    public static final int abc_tint_edittext = 1189;

    @ColorRes
    public static final int abc_tint_seek_thumb = 1190;

    @ColorRes
    public static final int abc_tint_spinner = 1191;

    @ColorRes
    public static final int abc_tint_switch_track = 1192;

    @ColorRes
    public static final int accent_material_dark = 1193;

    @ColorRes
    public static final int accent_material_light = 1194;

    @ColorRes
    public static final int androidx_core_ripple_material_light = 1195;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 1196;

    @ColorRes
    public static final int background_floating_material_dark = 1197;

    @ColorRes
    public static final int background_floating_material_light = 1198;

    @ColorRes
    public static final int background_material_dark = 1199;

    @ColorRes
    public static final int background_material_light = 1200;

    @ColorRes
    public static final int black = 1201;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 1202;

    @ColorRes
    public static final int bright_foreground_disabled_material_light = 1203;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 1204;

    @ColorRes
    public static final int bright_foreground_inverse_material_light = 1205;

    @ColorRes
    public static final int bright_foreground_material_dark = 1206;

    @ColorRes
    public static final int bright_foreground_material_light = 1207;

    @ColorRes
    public static final int brown = 1208;

    @ColorRes
    public static final int button_material_dark = 1209;

    @ColorRes
    public static final int button_material_light = 1210;

    @ColorRes
    public static final int cardview_dark_background = 1211;

    @ColorRes
    public static final int cardview_light_background = 1212;

    @ColorRes
    public static final int cardview_shadow_end_color = 1213;

    @ColorRes
    public static final int cardview_shadow_start_color = 1214;

    @ColorRes
    public static final int checkbox_themeable_attribute_color = 1215;

    @ColorRes
    public static final int colorAccent = 1216;

    @ColorRes
    public static final int colorAlertRead = 1217;

    @ColorRes
    public static final int colorBlack = 1218;

    @ColorRes
    public static final int colorBlueBtn = 1219;

    @ColorRes
    public static final int colorGray = 1220;

    @ColorRes
    public static final int colorHorizontalLine = 1221;

    @ColorRes
    public static final int colorMemberSubtitle = 1222;

    @ColorRes
    public static final int colorNewsSubtitle = 1223;

    @ColorRes
    public static final int colorPrimary = 1224;

    @ColorRes
    public static final int colorPrimaryDark = 1225;

    @ColorRes
    public static final int colorRealHorizontalLine = 1226;

    /**
     * colorTranparent (1227) and color_transparent (1233) are separate constants with separate
     * numbers. Changing or removing one leaves callers of the other unaffected.
     */
    @ColorRes
    public static final int colorTranparent = 1227;

    @ColorRes
    public static final int colorWhite = 1228;

    @ColorRes
    public static final int color_bottom_blue = 1229;

    @ColorRes
    public static final int color_detail_bottom_btn_enable = 1230;

    @ColorRes
    public static final int color_detail_title_blue = 1231;

    @ColorRes
    public static final int color_login_title_blue = 1232;

    @ColorRes
    public static final int color_transparent = 1233;

    /**
     * From here the values drop back to 1067 and climb by one to 1166, so source order is not
     * numeric order. With the run above, this class covers 1067 to 1233 with no gap or repeat, 167
     * identifiers in all. A new colour must take a number outside that span to keep every value
     * unique.
     */
    @ColorRes
    public static final int A4D031 = 1067;

    @ColorRes
    public static final int A74A3D = 1068;

    @ColorRes
    public static final int A9D949 = 1069;

    @ColorRes
    public static final int AEA394 = 1070;

    @ColorRes
    public static final int B00004C = 1071;

    @ColorRes
    public static final int B0078A5 = 1072;

    @ColorRes
    public static final int B00BDDA = 1073;

    @ColorRes
    public static final int B17A5FF = 1074;

    @ColorRes
    public static final int B212121 = 1075;

    @ColorRes
    public static final int B2497B0 = 1076;

    @ColorRes
    public static final int B298BA6 = 1077;

    @ColorRes
    public static final int B2AEAE = 1078;

    @ColorRes
    public static final int B333333 = 1079;

    @ColorRes
    public static final int B382E00 = 1080;

    @ColorRes
    public static final int B39A8C6 = 1081;

    @ColorRes
    public static final int B404040 = 1082;

    @ColorRes
    public static final int B4D88C4 = 1083;

    @ColorRes
    public static final int B50000000 = 1084;

    @ColorRes
    public static final int B547ACB = 1085;

    @ColorRes
    public static final int B54CDD2 = 1086;

    @ColorRes
    public static final int B565454 = 1087;

    @ColorRes
    public static final int B5883B = 1088;

    @ColorRes
    public static final int B588FAA = 1089;

    @ColorRes
    public static final int B5CDCF2 = 1090;

    @ColorRes
    public static final int B5D1F8 = 1091;

    @ColorRes
    public static final int B5E5B3C = 1092;

    @ColorRes
    public static final int B65CEC6 = 1093;

    @ColorRes
    public static final int B6B6B6 = 1094;

    @ColorRes
    public static final int B6D6D6D = 1095;

    @ColorRes
    public static final int B727272 = 1096;

    /**
     * Java names are case-sensitive, so this field is reachable only with the lower-case letters
     * exactly as written here.
     */
    @ColorRes
    public static final int B736d38 = 1097;

    @ColorRes
    public static final int B737363 = 1098;

    @ColorRes
    public static final int B799AB3 = 1099;

    @ColorRes
    public static final int B8C9D6 = 1100;

    @ColorRes
    public static final int B9C958F = 1101;

    @ColorRes
    public static final int B9CCBF1 = 1102;

    @ColorRes
    public static final int B9F8E61 = 1103;

    @ColorRes
    public static final int BB5500 = 1104;

    @ColorRes
    public static final int BB834C = 1105;

    @ColorRes
    public static final int BFBFBF = 1106;

    @ColorRes
    public static final int C26748 = 1107;

    @ColorRes
    public static final int C4DEF2 = 1108;

    @ColorRes
    public static final int C8A152 = 1109;

    @ColorRes
    public static final int C9C9BE = 1110;

    @ColorRes
    public static final int CCC498 = 1111;

    @ColorRes
    public static final int CCCCCC = 1112;

    @ColorRes
    public static final int CFCFCF = 1113;

    @ColorRes
    public static final int D17953 = 1114;

    @ColorRes
    public static final int D478AE = 1115;

    @ColorRes
    public static final int D4D4D2 = 1116;

    @ColorRes
    public static final int D6D6C8 = 1117;

    @ColorRes
    public static final int D74844 = 1118;

    @ColorRes
    public static final int D7D7B9 = 1119;

    @ColorRes
    public static final int D7E5EA = 1120;

    @ColorRes
    public static final int D8FFD8 = 1121;

    @ColorRes
    public static final int D94D34 = 1122;

    @ColorRes
    public static final int DABFE6 = 1123;

    @ColorRes
    public static final int DBDBD2 = 1124;

    @ColorRes
    public static final int DBDBDB = 1125;

    @ColorRes
    public static final int E1DFD7 = 1126;

    @ColorRes
    public static final int E1ECED = 1127;

    @ColorRes
    public static final int E3C786 = 1128;

    @ColorRes
    public static final int E4E0D8 = 1129;

    @ColorRes
    public static final int E8E6DD = 1130;

    @ColorRes
    public static final int E9DED4 = 1131;

    @ColorRes
    public static final int EAFFF9 = 1132;

    @ColorRes
    public static final int ECECEC = 1133;

    @ColorRes
    public static final int EDEDED = 1134;

    @ColorRes
    public static final int F1B7B0 = 1135;

    @ColorRes
    public static final int F1FAD1 = 1136;

    @ColorRes
    public static final int F22FFF = 1137;

    @ColorRes
    public static final int F29242 = 1138;

    @ColorRes
    public static final int F33FFF = 1139;

    @ColorRes
    public static final int F7DBD0 = 1140;

    @ColorRes
    public static final int F7F8FA = 1141;

    @ColorRes
    public static final int F8B5D8 = 1142;

    @ColorRes
    public static final int FC8736 = 1143;

    @ColorRes
    public static final int FCC1B3 = 1144;

    @ColorRes
    public static final int FCDB36 = 1145;

    @ColorRes
    public static final int FDF068 = 1146;

    @ColorRes
    public static final int FF0000 = 1147;

    @ColorRes
    public static final int FF44FF = 1148;

    @ColorRes
    public static final int FF4C00 = 1149;

    @ColorRes
    public static final int FFD562 = 1150;

    @ColorRes
    public static final int FFDF068 = 1151;

    @ColorRes
    public static final int G00A800 = 1152;

    @ColorRes
    public static final int G0D900 = 1153;

    @ColorRes
    public static final int G3BB57B = 1154;

    @ColorRes
    public static final int G4CFFFFFF = 1155;

    @ColorRes
    public static final int G535353 = 1156;

    @ColorRes
    public static final int G56A783 = 1157;

    @ColorRes
    public static final int G6C6C6C = 1158;

    @ColorRes
    public static final int G80D478 = 1159;

    @ColorRes
    public static final int G8BC34A = 1160;

    @ColorRes
    public static final int G9CB63B = 1161;

    @ColorRes
    public static final int OF7941D = 1162;

    @ColorRes
    public static final int P92278F = 1163;

    @ColorRes
    public static final int P936CAD = 1164;

    @ColorRes
    public static final int P9E78D4 = 1165;

    @ColorRes
    public static final int P9FA7DD = 1166;
  }

  public static final class dimen {
    @DimenRes
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2491;

    @DimenRes
    public static final int mtrl_calendar_text_input_padding_top = 2492;

    @DimenRes
    public static final int mtrl_calendar_title_baseline_to_top = 2493;

    @DimenRes
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2494;

    @DimenRes
    public static final int mtrl_calendar_year_corner = 2495;

    @DimenRes
    public static final int mtrl_calendar_year_height = 2496;

    @DimenRes
    public static final int mtrl_calendar_year_horizontal_padding = 2497;

    @DimenRes
    public static final int mtrl_calendar_year_vertical_padding = 2498;

    @DimenRes
    public static final int mtrl_calendar_year_width = 2499;

    @DimenRes
    public static final int mtrl_card_checked_icon_margin = 2500;

    @DimenRes
    public static final int mtrl_card_checked_icon_size = 2501;

    @DimenRes
    public static final int mtrl_card_corner_radius = 2502;

    @DimenRes
    public static final int mtrl_card_dragged_z = 2503;

    @DimenRes
    public static final int mtrl_card_elevation = 2504;

    @DimenRes
    public static final int mtrl_card_spacing = 2505;

    @DimenRes
    public static final int mtrl_chip_pressed_translation_z = 2506;

    @DimenRes
    public static final int mtrl_chip_text_size = 2507;

    @DimenRes
    public static final int mtrl_edittext_rectangle_top_offset = 2508;

    @DimenRes
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2509;

    @DimenRes
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2510;

    @DimenRes
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2511;

    @DimenRes
    public static final int mtrl_extended_fab_bottom_padding = 2512;

    @DimenRes
    public static final int mtrl_extended_fab_corner_radius = 2513;

    @DimenRes
    public static final int mtrl_extended_fab_disabled_elevation = 2514;

    @DimenRes
    public static final int mtrl_extended_fab_disabled_translation_z = 2515;

    @DimenRes
    public static final int mtrl_extended_fab_elevation = 2516;

    @DimenRes
    public static final int mtrl_extended_fab_end_padding = 2517;

    @DimenRes
    public static final int mtrl_extended_fab_end_padding_icon = 2518;

    @DimenRes
    public static final int mtrl_extended_fab_icon_size = 2519;

    @DimenRes
    public static final int mtrl_extended_fab_icon_text_spacing = 2520;

    @DimenRes
    public static final int mtrl_extended_fab_min_height = 2521;

    @DimenRes
    public static final int mtrl_extended_fab_min_width = 2522;

    @DimenRes
    public static final int mtrl_extended_fab_start_padding = 2523;

    @DimenRes
    public static final int mtrl_extended_fab_start_padding_icon = 2524;

    @DimenRes
    public static final int mtrl_extended_fab_top_padding = 2525;

    @DimenRes
    public static final int mtrl_extended_fab_translation_z_base = 2526;

    @DimenRes
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2527;

    @DimenRes
    public static final int mtrl_extended_fab_translation_z_pressed = 2528;

    @DimenRes
    public static final int mtrl_fab_elevation = 2529;

    @DimenRes
    public static final int mtrl_fab_min_touch_target = 2530;

    @DimenRes
    public static final int mtrl_fab_translation_z_hovered_focused = 2531;

    @DimenRes
    public static final int mtrl_fab_translation_z_pressed = 2532;

    @DimenRes
    public static final int mtrl_high_ripple_default_alpha = 2533;

    @DimenRes
    public static final int mtrl_high_ripple_focused_alpha = 2534;

    @DimenRes
    public static final int mtrl_high_ripple_hovered_alpha = 2535;

    @DimenRes
    public static final int mtrl_high_ripple_pressed_alpha = 2536;

    @DimenRes
    public static final int mtrl_large_touch_target = 2537;

    @DimenRes
    public static final int mtrl_low_ripple_default_alpha = 2538;

    @DimenRes
    public static final int mtrl_low_ripple_focused_alpha = 2539;

    @DimenRes
    public static final int mtrl_low_ripple_hovered_alpha = 2540;

    @DimenRes
    public static final int mtrl_low_ripple_pressed_alpha = 2541;

    @DimenRes
    public static final int mtrl_min_touch_target_size = 2542;

    @DimenRes
    public static final int mtrl_navigation_elevation = 2543;

    @DimenRes
    public static final int mtrl_navigation_item_horizontal_padding = 2544;

    @DimenRes
    public static final int mtrl_navigation_item_icon_padding = 2545;

    @DimenRes
    public static final int mtrl_navigation_item_icon_size = 2546;

    @DimenRes
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2547;

    @DimenRes
    public static final int mtrl_navigation_item_shape_vertical_margin = 2548;

    @DimenRes
    public static final int mtrl_progress_circular_inset = 2549;

    @DimenRes
    public static final int mtrl_progress_circular_inset_extra_small = 2550;

    @DimenRes
    public static final int mtrl_progress_circular_inset_medium = 2551;

    @DimenRes
    public static final int mtrl_progress_circular_inset_small = 2552;

    @DimenRes
    public static final int mtrl_progress_circular_radius = 2553;

    @DimenRes
    public static final int mtrl_progress_circular_size = 2554;

    @DimenRes
    public static final int mtrl_progress_circular_size_extra_small = 2555;

    @DimenRes
    public static final int mtrl_progress_circular_size_medium = 2556;

    @DimenRes
    public static final int mtrl_progress_circular_size_small = 2557;

    @DimenRes
    public static final int mtrl_progress_circular_track_thickness_extra_small = 2558;

    @DimenRes
    public static final int mtrl_progress_circular_track_thickness_medium = 2559;

    @DimenRes
    public static final int mtrl_progress_circular_track_thickness_small = 2560;

    @DimenRes
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2561;

    @DimenRes
    public static final int mtrl_progress_track_thickness = 2562;

    @DimenRes
    public static final int mtrl_shape_corner_size_large_component = 2563;

    @DimenRes
    public static final int mtrl_shape_corner_size_medium_component = 2564;

    @DimenRes
    public static final int mtrl_shape_corner_size_small_component = 2565;

    @DimenRes
    public static final int mtrl_slider_halo_radius = 2566;

    @DimenRes
    public static final int mtrl_slider_label_padding = 2567;

    @DimenRes
    public static final int mtrl_slider_label_radius = 2568;

    @DimenRes
    public static final int mtrl_slider_label_square_side = 2569;

    @DimenRes
    public static final int mtrl_slider_thumb_elevation = 2570;

    @DimenRes
    public static final int mtrl_slider_thumb_radius = 2571;

    @DimenRes
    public static final int mtrl_slider_track_height = 2572;

    @DimenRes
    public static final int mtrl_slider_track_side_padding = 2573;

    @DimenRes
    public static final int mtrl_slider_track_top = 2574;

    @DimenRes
    public static final int mtrl_slider_widget_height = 2575;

    @DimenRes
    public static final int mtrl_snackbar_action_text_color_alpha = 2576;

    @DimenRes
    public static final int mtrl_snackbar_background_corner_radius = 2577;

    @DimenRes
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2578;

    @DimenRes
    public static final int mtrl_snackbar_margin = 2579;

    @DimenRes
    public static final int mtrl_snackbar_message_margin_horizontal = 2580;

    @DimenRes
    public static final int mtrl_snackbar_padding_horizontal = 2581;

    @DimenRes
    public static final int mtrl_switch_thumb_elevation = 2582;

    @DimenRes
    public static final int mtrl_textinput_box_corner_radius_medium = 2583;

    @DimenRes
    public static final int mtrl_textinput_box_corner_radius_small = 2584;

    @DimenRes
    public static final int mtrl_textinput_box_label_cutout_padding = 2585;

    @DimenRes
    public static final int mtrl_textinput_box_stroke_width_default = 2586;

    @DimenRes
    public static final int mtrl_textinput_box_stroke_width_focused = 2587;

    @DimenRes
    public static final int mtrl_textinput_counter_margin_start = 2588;

    @DimenRes
    public static final int mtrl_textinput_end_icon_margin_start = 2589;

    @DimenRes
    public static final int mtrl_textinput_outline_box_expanded_padding = 2590;

    @DimenRes
    public static final int mtrl_textinput_start_icon_margin_end = 2591;

    @DimenRes
    public static final int mtrl_toolbar_default_height = 2592;

    @DimenRes
    public static final int mtrl_tooltip_arrowSize = 2593;

    @DimenRes
    public static final int mtrl_tooltip_cornerSize = 2594;

    @DimenRes
    public static final int mtrl_tooltip_minHeight = 2595;

    @DimenRes
    public static final int mtrl_tooltip_minWidth = 2596;

    @DimenRes
    public static final int mtrl_tooltip_padding = 2597;

    @DimenRes
    public static final int mtrl_transition_shared_axis_slide_distance = 2598;

    @DimenRes
    public static final int notification_action_icon_size = 2599;

    @DimenRes
    public static final int notification_action_text_size = 2600;

    @DimenRes
    public static final int notification_big_circle_margin = 2601;

    @DimenRes
    public static final int notification_content_margin_start = 2602;

    @DimenRes
    public static final int notification_large_icon_height = 2603;

    @DimenRes
    public static final int notification_large_icon_width = 2604;

    @DimenRes
    public static final int notification_main_column_padding_top = 2605;

    @DimenRes
    public static final int notification_media_narrow_margin = 2606;

    @DimenRes
    public static final int notification_right_icon_size = 2607;

    @DimenRes
    public static final int notification_right_side_padding_top = 2608;

    @DimenRes
    public static final int notification_small_icon_background_padding = 2609;

    @DimenRes
    public static final int notification_small_icon_size_as_large = 2610;

    @DimenRes
    public static final int notification_subtext_size = 2611;

    @DimenRes
    public static final int notification_top_pad = 2612;

    @DimenRes
    public static final int notification_top_pad_large_text = 2613;

    /**
     * The digits in these names are not their values: sp15 holds 2614 and sp25 holds 2617.
     */
    @DimenRes
    public static final int sp15 = 2614;

    @DimenRes
    public static final int sp20 = 2615;

    @DimenRes
    public static final int sp22 = 2616;

    @DimenRes
    public static final int sp25 = 2617;

    @DimenRes
    public static final int subtitle_corner_radius = 2618;

    @DimenRes
    public static final int subtitle_outline_width = 2619;

    @DimenRes
    public static final int subtitle_shadow_offset = 2620;

    @DimenRes
    public static final int subtitle_shadow_radius = 2621;

    @DimenRes
    public static final int test_mtrl_calendar_day_cornerSize = 2622;

    @DimenRes
    public static final int tooltip_corner_radius = 2623;

    @DimenRes
    public static final int tooltip_horizontal_padding = 2624;

    @DimenRes
    public static final int tooltip_margin = 2625;

    @DimenRes
    public static final int tooltip_precise_anchor_extra_offset = 2626;

    @DimenRes
    public static final int tooltip_precise_anchor_threshold = 2627;

    @DimenRes
    public static final int tooltip_vertical_padding = 2628;

    @DimenRes
    public static final int tooltip_y_offset_non_touch = 2629;

    @DimenRes
    public static final int tooltip_y_offset_touch = 2630;
  }
}

package com.zalvoza.basekit;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Every field here is a static final int initialized with a literal, so it is a compile-time
 * constant. Code that reads it gets the number copied into its own class file, and changing a
 * value here has no effect on that code until it is recompiled. Being constants, the fields can
 * also serve as switch case labels and annotation arguments. The values never collide across the
 * nested classes: anim uses 1 to 34, array uses 35 to 46, and attr uses 825 to 1057.
 */
public final class R2 {

    /**
     * The array block comes first in the file but holds the middle range, 35 to 46. That is 46 -
     * 35 + 1 = 12 entries, starting right after anim's last value, 34. Renumbering one block
     * without the others can make two names of different kinds share a number.
     */
    public static final class array {
        @ArrayRes
        public static final int branch_string_array=35;
        @ArrayRes
        public static final int list_searchDate=36;
        @ArrayRes
        public static final int lunar_first_of_month=37;
        @ArrayRes
        public static final int lunar_str=38;
        @ArrayRes
        public static final int month_string_array=39;
        @ArrayRes
        public static final int solar_festival=40;
        @ArrayRes
        public static final int solar_term=41;
        @ArrayRes
        public static final int special_festivals=42;
        @ArrayRes
        public static final int tradition_festival=43;
        @ArrayRes
        public static final int trunk_string_array=44;
        @ArrayRes
        public static final int week_string_array=45;
        @ArrayRes
        public static final int year_view_week_string_array=46;
    }
    /**
     * The anim block holds the lowest values, 1 to 34, numbered in alphabetical order of the
     * names. A new entry placed alphabetically shifts every later number by one, and through them
     * the numbers of array and attr as well.
     */
    public static final class anim {
        /**
         * Numbering starts at 1, so 0 never names an entry in this file. A zero value can
         * therefore stand for "no resource" wherever these constants are compared.
         */
        @AnimRes
        public static final int abc_fade_in=1;
        @AnimRes
        public static final int abc_fade_out=2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom=3;
        @AnimRes
        public static final int abc_popup_enter=4;
        @AnimRes
        public static final int abc_popup_exit=5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom=6;
        @AnimRes
        public static final int abc_slide_in_bottom=7;
        @AnimRes
        public static final int abc_slide_in_top=8;
        @AnimRes
        public static final int abc_slide_out_bottom=9;
        @AnimRes
        public static final int abc_slide_out_top=10;
        @AnimRes
        public static final int abc_tooltip_enter=11;
        @AnimRes
        public static final int abc_tooltip_exit=12;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation=13;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation=14;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation=15;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=16;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation=17;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation=18;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation=19;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation=20;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=21;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation=22;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation=23;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=24;
        @AnimRes
        public static final int design_bottom_sheet_slide_in=25;
        @AnimRes
        public static final int design_bottom_sheet_slide_out=26;
        @AnimRes
        public static final int design_snackbar_in=27;
        @AnimRes
        public static final int design_snackbar_out=28;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in=29;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in=30;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out=31;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator=32;
        @AnimRes
        public static final int tooltip_enter=33;
        @AnimRes
        public static final int tooltip_exit=34;
    }
    /**
     * The attr block runs from 825 to 1057, which is 1057 - 825 + 1 = 233 entries. Nothing in this
     * file uses 47 to 824, so values in that gap belong to no name here. Within the block each
     * value is exactly one more than the one before. An insertion must shift everything after it,
     * or it will collide with an existing value.
     */
    public static final class attr {
        @AttrRes
        public static final int singleSelection=825;
        @AttrRes
        public static final int sizePercent=826;
        @AttrRes
        public static final int sliderStyle=827;
        @AttrRes
        public static final int snackbarButtonStyle=828;
        @AttrRes
        public static final int snackbarStyle=829;
        @AttrRes
        public static final int snackbarTextViewStyle=830;
        @AttrRes
        public static final int spanCount=831;
        @AttrRes
        public static final int spinBars=832;
        @AttrRes
        public static final int spinnerDropDownItemStyle=833;
        @AttrRes
        public static final int spinnerMode=834;
        @AttrRes
        public static final int spinnerStyle=835;
        @AttrRes
        public static final int splitTrack=836;
        @AttrRes
        public static final int srcCompat=837;
        @AttrRes
        public static final int stackFromEnd=838;
        @AttrRes
        public static final int staggered=839;
        @AttrRes
        public static final int startIconCheckable=840;
        @AttrRes
        public static final int startIconContentDescription=841;
        @AttrRes
        public static final int startIconDrawable=842;
        @AttrRes
        public static final int startIconTint=843;
        @AttrRes
        public static final int startIconTintMode=844;
        @AttrRes
        public static final int state_above_anchor=845;
        @AttrRes
        public static final int state_collapsed=846;
        @AttrRes
        public static final int state_collapsible=847;
        @AttrRes
        public static final int state_dragged=848;
        @AttrRes
        public static final int state_liftable=849;
        @AttrRes
        public static final int state_lifted=850;
        @AttrRes
        public static final int statusBarBackground=851;
        @AttrRes
        public static final int statusBarForeground=852;
        @AttrRes
        public static final int statusBarScrim=853;
        @AttrRes
        public static final int strokeColor=854;
        @AttrRes
        public static final int strokeWidth=855;
        /**
         * stroke_width and strokeWidth are separate entries, 856 and 855. Code that reads one does
         * not see the other, so they must not be merged or swapped.
         */
        @AttrRes
        public static final int stroke_width=856;
        @AttrRes
        public static final int subMenuArrow=857;
        @AttrRes
        public static final int submitBackground=858;
        @AttrRes
        public static final int subtitle=859;
        @AttrRes
        public static final int subtitleTextAppearance=860;
        @AttrRes
        public static final int subtitleTextColor=861;
        @AttrRes
        public static final int subtitleTextStyle=862;
        @AttrRes
        public static final int suffixText=863;
        @AttrRes
        public static final int suffixTextAppearance=864;
        @AttrRes
        public static final int suffixTextColor=865;
        @AttrRes
        public static final int suggestionRowLayout=866;
        @AttrRes
        public static final int switchMinWidth=867;
        @AttrRes
        public static final int switchPadding=868;
        @AttrRes
        public static final int switchStyle=869;
        @AttrRes
        public static final int switchTextAppearance=870;
        @AttrRes
        public static final int tabBackground=871;
        @AttrRes
        public static final int tabContentStart=872;
        @AttrRes
        public static final int tabGravity=873;
        @AttrRes
        public static final int tabIconTint=874;
        @AttrRes
        public static final int tabIconTintMode=875;
        @AttrRes
        public static final int tabIndicator=876;
        @AttrRes
        public static final int tabIndicatorAnimationDuration=877;
        @AttrRes
        public static final int tabIndicatorAnimationMode=878;
        @AttrRes
        public static final int tabIndicatorColor=879;
        @AttrRes
        public static final int tabIndicatorFullWidth=880;
        @AttrRes
        public static final int tabIndicatorGravity=881;
        @AttrRes
        public static final int tabIndicatorHeight=882;
        @AttrRes
        public static final int tabInlineLabel=883;
        @AttrRes
        public static final int tabMaxWidth=884;
        @AttrRes
        public static final int tabMinWidth=885;
        @AttrRes
        public static final int tabMode=886;
        @AttrRes
        public static final int tabPadding=887;
        @AttrRes
        public static final int tabPaddingBottom=888;
        @AttrRes
        public static final int tabPaddingEnd=889;
        @AttrRes
        public static final int tabPaddingStart=890;
        @AttrRes
        public static final int tabPaddingTop=891;
        @AttrRes
        public static final int tabRippleColor=892;
        @AttrRes
        public static final int tabSelectedTextColor=893;
        @AttrRes
        public static final int tabStyle=894;
        @AttrRes
        public static final int tabTextAppearance=895;
        @AttrRes
        public static final int tabTextColor=896;
        @AttrRes
        public static final int tabUnboundedRipple=897;
        @AttrRes
        public static final int targetId=898;
        @AttrRes
        public static final int telltales_tailColor=899;
        @AttrRes
        public static final int telltales_tailScale=900;
        @AttrRes
        public static final int telltales_velocityMode=901;
        @AttrRes
        public static final int textAllCaps=902;
        @AttrRes
        public static final int textAppearanceBody1=903;
        @AttrRes
        public static final int textAppearanceBody2=904;
        @AttrRes
        public static final int textAppearanceButton=905;
        @AttrRes
        public static final int textAppearanceCaption=906;
        @AttrRes
        public static final int textAppearanceHeadline1=907;
        @AttrRes
        public static final int textAppearanceHeadline2=908;
        @AttrRes
        public static final int textAppearanceHeadline3=909;
        @AttrRes
        public static final int textAppearanceHeadline4=910;
        @AttrRes
        public static final int textAppearanceHeadline5=911;
        @AttrRes
        public static final int textAppearanceHeadline6=912;
        @AttrRes
        public static final int textAppearanceLargePopupMenu=913;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled=914;
        @AttrRes
        public static final int textAppearanceListItem=915;
        @AttrRes
        public static final int textAppearanceListItemSecondary=916;
        @AttrRes
        public static final int textAppearanceListItemSmall=917;
        @AttrRes
        public static final int textAppearanceOverline=918;
        @AttrRes
        public static final int textAppearancePopupMenuHeader=919;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle=920;
        @AttrRes
        public static final int textAppearanceSearchResultTitle=921;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu=922;
        @AttrRes
        public static final int textAppearanceSubtitle1=923;
        @AttrRes
        public static final int textAppearanceSubtitle2=924;
        @AttrRes
        public static final int textColorAlertDialogListItem=925;
        @AttrRes
        public static final int textColorSearchUrl=926;
        @AttrRes
        public static final int textEndPadding=927;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled=928;
        @AttrRes
        public static final int textInputStyle=929;
        @AttrRes
        public static final int textLocale=930;
        @AttrRes
        public static final int textStartPadding=931;
        /**
         * text_color, text_length and text_size use underscores, while neighbours such as
         * textAllCaps do not. Each name is its own constant, so references must match the spelling
         * exactly.
         */
        @AttrRes
        public static final int text_color=932;
        @AttrRes
        public static final int text_length=933;
        @AttrRes
        public static final int text_size=934;
        /**
         * Short names such as theme, title, track, tint and values are plain fields of this class.
         * They conflict with nothing else of the same name as long as they are reached through
         * R2.attr.
         */
        @AttrRes
        public static final int theme=935;
        @AttrRes
        public static final int themeLineHeight=936;
        @AttrRes
        public static final int thickness=937;
        @AttrRes
        public static final int thumbColor=938;
        @AttrRes
        public static final int thumbElevation=939;
        @AttrRes
        public static final int thumbRadius=940;
        @AttrRes
        public static final int thumbStrokeColor=941;
        @AttrRes
        public static final int thumbStrokeWidth=942;
        @AttrRes
        public static final int thumbTextPadding=943;
        @AttrRes
        public static final int thumbTint=944;
        @AttrRes
        public static final int thumbTintMode=945;
        @AttrRes
        public static final int tickColor=946;
        @AttrRes
        public static final int tickColorActive=947;
        @AttrRes
        public static final int tickColorInactive=948;
        @AttrRes
        public static final int tickMark=949;
        @AttrRes
        public static final int tickMarkTint=950;
        @AttrRes
        public static final int tickMarkTintMode=951;
        @AttrRes
        public static final int tickVisible=952;
        @AttrRes
        public static final int tint=953;
        @AttrRes
        public static final int tintMode=954;
        @AttrRes
        public static final int title=955;
        @AttrRes
        public static final int titleEnabled=956;
        @AttrRes
        public static final int titleMargin=957;
        @AttrRes
        public static final int titleMarginBottom=958;
        @AttrRes
        public static final int titleMarginEnd=959;
        @AttrRes
        public static final int titleMarginStart=960;
        @AttrRes
        public static final int titleMarginTop=961;
        @AttrRes
        public static final int titleMargins=962;
        @AttrRes
        public static final int titleTextAppearance=963;
        @AttrRes
        public static final int titleTextColor=964;
        @AttrRes
        public static final int titleTextStyle=965;
        @AttrRes
        public static final int toolbarId=966;
        @AttrRes
        public static final int toolbarNavigationButtonStyle=967;
        @AttrRes
        public static final int toolbarStyle=968;
        @AttrRes
        public static final int tooltipForegroundColor=969;
        @AttrRes
        public static final int tooltipFrameBackground=970;
        @AttrRes
        public static final int tooltipStyle=971;
        @AttrRes
        public static final int tooltipText=972;
        @AttrRes
        public static final int topBottomBarArrowSize=973;
        @AttrRes
        public static final int touchAnchorId=974;
        @AttrRes
        public static final int touchAnchorSide=975;
        @AttrRes
        public static final int touchRegionId=976;
        @AttrRes
        public static final int track=977;
        @AttrRes
        public static final int trackColor=978;
        @AttrRes
        public static final int trackColorActive=979;
        @AttrRes
        public static final int trackColorInactive=980;
        @AttrRes
        public static final int trackCornerRadius=981;
        @AttrRes
        public static final int trackHeight=982;
        @AttrRes
        public static final int trackThickness=983;
        @AttrRes
        public static final int trackTint=984;
        @AttrRes
        public static final int trackTintMode=985;
        @AttrRes
        public static final int transitionDisable=986;
        @AttrRes
        public static final int transitionEasing=987;
        @AttrRes
        public static final int transitionFlags=988;
        @AttrRes
        public static final int transitionPathRotate=989;
        @AttrRes
        public static final int transitionShapeAppearance=990;
        @AttrRes
        public static final int triggerId=991;
        @AttrRes
        public static final int triggerReceiver=992;
        @AttrRes
        public static final int triggerSlack=993;
        @AttrRes
        public static final int ttcIndex=994;
        @AttrRes
        public static final int useCompatPadding=995;
        @AttrRes
        public static final int useDefaultMargins=996;
        @AttrRes
        public static final int useMaterialThemeColors=997;
        @AttrRes
        public static final int values=998;
        @AttrRes
        public static final int verticalOffset=999;
        @AttrRes
        public static final int viewInflaterClass=1000;
        @AttrRes
        public static final int visibilityMode=1001;
        @AttrRes
        public static final int voiceIcon=1002;
        @AttrRes
        public static final int warmth=1003;
        @AttrRes
        public static final int waveDecay=1004;
        @AttrRes
        public static final int waveOffset=1005;
        @AttrRes
        public static final int wavePeriod=1006;
        @AttrRes
        public static final int waveShape=1007;
        @AttrRes
        public static final int waveVariesBy=1008;
        /**
         * The week_ entries take ten consecutive values, 1009 to 1018. Ranges like this are
         * contiguous only by their position in the alphabetical order, so no code should compute
         * one of them from another by offset.
         */
        @AttrRes
        public static final int week_background=1009;
        @AttrRes
        public static final int week_bar_height=1010;
        @AttrRes
        public static final int week_bar_view=1011;
        @AttrRes
        public static final int week_line_background=1012;
        @AttrRes
        public static final int week_line_margin=1013;
        @AttrRes
        public static final int week_start_with=1014;
        @AttrRes
        public static final int week_text_color=1015;
        @AttrRes
        public static final int week_text_size=1016;
        @AttrRes
        public static final int week_view=1017;
        @AttrRes
        public static final int week_view_scrollable=1018;
        @AttrRes
        public static final int windowActionBar=1019;
        @AttrRes
        public static final int windowActionBarOverlay=1020;
        @AttrRes
        public static final int windowActionModeOverlay=1021;
        @AttrRes
        public static final int windowFixedHeightMajor=1022;
        @AttrRes
        public static final int windowFixedHeightMinor=1023;
        @AttrRes
        public static final int windowFixedWidthMajor=1024;
        @AttrRes
        public static final int windowFixedWidthMinor=1025;
        @AttrRes
        public static final int windowMinWidthMajor=1026;
        @AttrRes
        public static final int windowMinWidthMinor=1027;
        @AttrRes
        public static final int windowNoTitle=1028;
        @AttrRes
        public static final int yearSelectedStyle=1029;
        @AttrRes
        public static final int yearStyle=1030;
        @AttrRes
        public static final int yearTodayStyle=1031;
        /**
         * year_view and the year_view_ entries run from 1032 to 1048. The camel-case yearStyle
         * family sits just before them at 1029 to 1031 because uppercase letters sort before the
         * underscore. Adding a year entry in either spelling moves the numbers of the other group.
         */
        @AttrRes
        public static final int year_view=1032;
        @AttrRes
        public static final int year_view_background=1033;
        @AttrRes
        public static final int year_view_current_day_text_color=1034;
        @AttrRes
        public static final int year_view_day_text_color=1035;
        @AttrRes
        public static final int year_view_day_text_size=1036;
        @AttrRes
        public static final int year_view_month_height=1037;
        @AttrRes
        public static final int year_view_month_margin_bottom=1038;
        @AttrRes
        public static final int year_view_month_margin_top=1039;
        @AttrRes
        public static final int year_view_month_text_color=1040;
        @AttrRes
        public static final int year_view_month_text_size=1041;
        @AttrRes
        public static final int year_view_padding=1042;
        @AttrRes
        public static final int year_view_scheme_color=1043;
        @AttrRes
        public static final int year_view_scrollable=1044;
        @AttrRes
        public static final int year_view_select_text_color=1045;
        @AttrRes
        public static final int year_view_week_height=1046;
        @AttrRes
        public static final int year_view_week_text_color=1047;
        @AttrRes
        public static final int year_view_week_text_size=1048;
        /**
         * The zxing_ entries end the block at 1049 to 1057. Being last, new names sorted after
         * them can take 1058 and up without shifting any existing value.
         */
        @AttrRes
        public static final int zxing_framing_rect_height=1049;
        @AttrRes
        public static final int zxing_framing_rect_width=1050;
        @AttrRes
        public static final int zxing_possible_result_points=1051;
        @AttrRes
        public static final int zxing_preview_scaling_strategy=1052;
        @AttrRes
        public static final int zxing_result_view=1053;
        @AttrRes
        public static final int zxing_scanner_layout=1054;
        @AttrRes
        public static final int zxing_use_texture_view=1055;
        @AttrRes
        public static final int zxing_viewfinder_laser=1056;
        /**
         * 1057 is the highest value in this file. A value above it does not name any entry listed
         * here.
         */
        @AttrRes
        public static final int zxing_viewfinder_mask=1057;
    }
}

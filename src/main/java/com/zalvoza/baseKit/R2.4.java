package com.zalvoza.basekit;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Resource identifier constants for styleable attributes and styles.
 */
public final class R2 {
  /**
   * Every field in this class is a static final int set to a literal, so each is a compile-time
   * constant. Java copies such values into any class that reads them when that class is compiled.
   * After a value here changes, every reader must be recompiled, or it keeps the old number.
   * Because they are constants, the fields can also be used as switch case labels and as
   * annotation arguments.
   */
  public static final class styleable {
    @StyleableRes
    public static final int Theme_actionDropDownStyle = 6226;
    @StyleableRes
    public static final int Theme_actionMenuTextAppearance = 6227;
    @StyleableRes
    public static final int Theme_actionMenuTextColor = 6228;
    @StyleableRes
    public static final int Theme_actionModeBackground = 6229;
    @StyleableRes
    public static final int Theme_actionModeCloseButtonStyle = 6230;
    @StyleableRes
    public static final int Theme_actionModeCloseDrawable = 6231;
    @StyleableRes
    public static final int Theme_actionModeCopyDrawable = 6232;
    @StyleableRes
    public static final int Theme_actionModeCutDrawable = 6233;
    @StyleableRes
    public static final int Theme_actionModeFindDrawable = 6234;
    @StyleableRes
    public static final int Theme_actionModePasteDrawable = 6235;
    @StyleableRes
    public static final int Theme_actionModePopupWindowStyle = 6236;
    @StyleableRes
    public static final int Theme_actionModeSelectAllDrawable = 6237;
    @StyleableRes
    public static final int Theme_actionModeShareDrawable = 6238;
    @StyleableRes
    public static final int Theme_actionModeSplitBackground = 6239;
    @StyleableRes
    public static final int Theme_actionModeStyle = 6240;
    @StyleableRes
    public static final int Theme_actionModeWebSearchDrawable = 6241;
    @StyleableRes
    public static final int Theme_actionOverflowButtonStyle = 6242;
    @StyleableRes
    public static final int Theme_actionOverflowMenuStyle = 6243;
    @StyleableRes
    public static final int Theme_activityChooserViewStyle = 6244;
    /**
     * A name containing _android_ marks a framework attribute used inside the group named before
     * it. Here that is android:windowIsFloating within Theme. It keeps the same numbering pattern
     * as the group's own attributes.
     */
    @StyleableRes
    public static final int Theme_android_windowIsFloating = 6245;
    @StyleableRes
    public static final int Theme_buttonBarButtonStyle = 6246;
    @StyleableRes
    public static final int Theme_buttonBarStyle = 6247;
    @StyleableRes
    public static final int Theme_colorAccent = 6248;
    @StyleableRes
    public static final int Theme_colorButtonNormal = 6249;
    @StyleableRes
    public static final int Theme_colorControlActivated = 6250;
    @StyleableRes
    public static final int Theme_colorControlHighlight = 6251;
    @StyleableRes
    public static final int Theme_colorControlNormal = 6252;
    @StyleableRes
    public static final int Theme_colorPrimary = 6253;
    @StyleableRes
    public static final int Theme_colorPrimaryDark = 6254;
    @StyleableRes
    public static final int Theme_colorSwitchThumbNormal = 6255;
    @StyleableRes
    public static final int Theme_dividerHorizontal = 6256;
    @StyleableRes
    public static final int Theme_dividerVertical = 6257;
    @StyleableRes
    public static final int Theme_dropDownListViewStyle = 6258;
    @StyleableRes
    public static final int Theme_dropdownListPreferredItemHeight = 6259;
    @StyleableRes
    public static final int Theme_editTextBackground = 6260;
    @StyleableRes
    public static final int Theme_editTextColor = 6261;
    @StyleableRes
    public static final int Theme_homeAsUpIndicator = 6262;
    @StyleableRes
    public static final int Theme_listChoiceBackgroundIndicator = 6263;
    @StyleableRes
    public static final int Theme_listPopupWindowStyle = 6264;
    @StyleableRes
    public static final int Theme_listPreferredItemHeight = 6265;
    @StyleableRes
    public static final int Theme_listPreferredItemHeightLarge = 6266;
    @StyleableRes
    public static final int Theme_listPreferredItemHeightSmall = 6267;
    @StyleableRes
    public static final int Theme_listPreferredItemPaddingLeft = 6268;
    @StyleableRes
    public static final int Theme_listPreferredItemPaddingRight = 6269;
    @StyleableRes
    public static final int Theme_panelBackground = 6270;
    @StyleableRes
    public static final int Theme_panelMenuListTheme = 6271;
    @StyleableRes
    public static final int Theme_panelMenuListWidth = 6272;
    @StyleableRes
    public static final int Theme_popupMenuStyle = 6273;
    @StyleableRes
    public static final int Theme_popupWindowStyle = 6274;
    @StyleableRes
    public static final int Theme_searchViewStyle = 6275;
    @StyleableRes
    public static final int Theme_selectableItemBackground = 6276;
    @StyleableRes
    public static final int Theme_selectableItemBackgroundBorderless = 6277;
    @StyleableRes
    public static final int Theme_spinnerDropDownItemStyle = 6278;
    @StyleableRes
    public static final int Theme_spinnerStyle = 6279;
    @StyleableRes
    public static final int Theme_switchStyle = 6280;
    @StyleableRes
    public static final int Theme_textAppearanceLargePopupMenu = 6281;
    @StyleableRes
    public static final int Theme_textAppearanceListItem = 6282;
    @StyleableRes
    public static final int Theme_textAppearanceListItemSmall = 6283;
    @StyleableRes
    public static final int Theme_textAppearanceSearchResultSubtitle = 6284;
    @StyleableRes
    public static final int Theme_textAppearanceSearchResultTitle = 6285;
    @StyleableRes
    public static final int Theme_textAppearanceSmallPopupMenu = 6286;
    @StyleableRes
    public static final int Theme_textColorSearchUrl = 6287;
    @StyleableRes
    public static final int Theme_toolbarNavigationButtonStyle = 6288;
    @StyleableRes
    public static final int Theme_toolbarStyle = 6289;
    @StyleableRes
    public static final int Theme_windowActionBar = 6290;
    @StyleableRes
    public static final int Theme_windowActionBarOverlay = 6291;
    @StyleableRes
    public static final int Theme_windowActionModeOverlay = 6292;
    @StyleableRes
    public static final int Theme_windowFixedHeightMajor = 6293;
    @StyleableRes
    public static final int Theme_windowFixedHeightMinor = 6294;
    @StyleableRes
    public static final int Theme_windowFixedWidthMajor = 6295;
    @StyleableRes
    public static final int Theme_windowFixedWidthMinor = 6296;
    /**
     * Values jump from 6296 to 6300. Nothing in this class holds 6297, 6298 or 6299, so a lookup
     * by one of those numbers finds no name here.
     */
    @StyleableRes
    public static final int Toolbar_android_gravity = 6300;
    @StyleableRes
    public static final int Toolbar_android_minHeight = 6301;
    @StyleableRes
    public static final int Toolbar_buttonGravity = 6302;
    @StyleableRes
    public static final int Toolbar_collapseContentDescription = 6303;
    @StyleableRes
    public static final int Toolbar_collapseIcon = 6304;
    @StyleableRes
    public static final int Toolbar_contentInsetEnd = 6305;
    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions = 6306;
    @StyleableRes
    public static final int Toolbar_contentInsetLeft = 6307;
    @StyleableRes
    public static final int Toolbar_contentInsetRight = 6308;
    @StyleableRes
    public static final int Toolbar_contentInsetStart = 6309;
    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation = 6310;
    @StyleableRes
    public static final int Toolbar_logo = 6311;
    @StyleableRes
    public static final int Toolbar_logoDescription = 6312;
    @StyleableRes
    public static final int Toolbar_maxButtonHeight = 6313;
    @StyleableRes
    public static final int Toolbar_menu = 6314;
    @StyleableRes
    public static final int Toolbar_navigationContentDescription = 6315;
    @StyleableRes
    public static final int Toolbar_navigationIcon = 6316;
    @StyleableRes
    public static final int Toolbar_popupTheme = 6317;
    @StyleableRes
    public static final int Toolbar_subtitle = 6318;
    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance = 6319;
    @StyleableRes
    public static final int Toolbar_subtitleTextColor = 6320;
    @StyleableRes
    public static final int Toolbar_theme = 6321;
    @StyleableRes
    public static final int Toolbar_title = 6322;
    @StyleableRes
    public static final int Toolbar_titleMargin = 6323;
    @StyleableRes
    public static final int Toolbar_titleMarginBottom = 6324;
    @StyleableRes
    public static final int Toolbar_titleMarginEnd = 6325;
    @StyleableRes
    public static final int Toolbar_titleMarginStart = 6326;
    @StyleableRes
    public static final int Toolbar_titleMarginTop = 6327;
    /**
     * Toolbar_titleMargins and Toolbar_titleMargin are separate attributes with separate ids, 6328
     * and 6323. Using one in place of the other reads a different attribute.
     */
    @StyleableRes
    public static final int Toolbar_titleMargins = 6328;
    @StyleableRes
    public static final int Toolbar_titleTextAppearance = 6329;
    @StyleableRes
    public static final int Toolbar_titleTextColor = 6330;
    @StyleableRes
    public static final int Tooltip_android_layout_margin = 6331;
    @StyleableRes
    public static final int Tooltip_android_minHeight = 6332;
    @StyleableRes
    public static final int Tooltip_android_minWidth = 6333;
    @StyleableRes
    public static final int Tooltip_android_padding = 6334;
    @StyleableRes
    public static final int Tooltip_android_text = 6335;
    @StyleableRes
    public static final int Tooltip_android_textAppearance = 6336;
    @StyleableRes
    public static final int Tooltip_backgroundTint = 6337;
    @StyleableRes
    public static final int Transform_android_elevation = 6338;
    @StyleableRes
    public static final int Transform_android_rotation = 6339;
    @StyleableRes
    public static final int Transform_android_rotationX = 6340;
    @StyleableRes
    public static final int Transform_android_rotationY = 6341;
    @StyleableRes
    public static final int Transform_android_scaleX = 6342;
    @StyleableRes
    public static final int Transform_android_scaleY = 6343;
    @StyleableRes
    public static final int Transform_android_transformPivotX = 6344;
    @StyleableRes
    public static final int Transform_android_transformPivotY = 6345;
    @StyleableRes
    public static final int Transform_android_translationX = 6346;
    @StyleableRes
    public static final int Transform_android_translationY = 6347;
    @StyleableRes
    public static final int Transform_android_translationZ = 6348;
    @StyleableRes
    public static final int Transition_android_id = 6349;
    @StyleableRes
    public static final int Transition_autoTransition = 6350;
    @StyleableRes
    public static final int Transition_constraintSetEnd = 6351;
    @StyleableRes
    public static final int Transition_constraintSetStart = 6352;
    @StyleableRes
    public static final int Transition_duration = 6353;
    @StyleableRes
    public static final int Transition_layoutDuringTransition = 6354;
    @StyleableRes
    public static final int Transition_motionInterpolator = 6355;
    @StyleableRes
    public static final int Transition_pathMotionArc = 6356;
    @StyleableRes
    public static final int Transition_staggered = 6357;
    @StyleableRes
    public static final int Transition_transitionDisable = 6358;
    @StyleableRes
    public static final int Transition_transitionFlags = 6359;
    @StyleableRes
    public static final int Variant_constraints = 6360;
    @StyleableRes
    public static final int Variant_region_heightLessThan = 6361;
    @StyleableRes
    public static final int Variant_region_heightMoreThan = 6362;
    @StyleableRes
    public static final int Variant_region_widthLessThan = 6363;
    @StyleableRes
    public static final int Variant_region_widthMoreThan = 6364;
    /**
     * These four ids name the attributes of the VerificationCodeParams group. They do not hold a
     * color, size or length themselves. The actual value comes from reading the styled attributes
     * with the matching id. For example, 6367 is the id of text_length, not a length of 6367.
     */
    @StyleableRes
    public static final int VerificationCodeParams_bg_color = 6365;
    @StyleableRes
    public static final int VerificationCodeParams_text_color = 6366;
    @StyleableRes
    public static final int VerificationCodeParams_text_length = 6367;
    @StyleableRes
    public static final int VerificationCodeParams_text_size = 6368;
    @StyleableRes
    public static final int View_android_focusable = 6369;
    @StyleableRes
    public static final int View_android_theme = 6370;
    @StyleableRes
    public static final int View_paddingEnd = 6371;
    @StyleableRes
    public static final int View_paddingStart = 6372;
    @StyleableRes
    public static final int View_theme = 6373;
    @StyleableRes
    public static final int ViewBackgroundHelper_android_background = 6374;
    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTint = 6375;
    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTintMode = 6376;
    @StyleableRes
    public static final int ViewPager2_android_orientation = 6377;
    @StyleableRes
    public static final int ViewStubCompat_android_id = 6378;
    @StyleableRes
    public static final int ViewStubCompat_android_inflatedId = 6379;
    @StyleableRes
    public static final int ViewStubCompat_android_layout = 6380;
    /**
     * The zxing_ groups have lowercase names. They come last in this class and hold its highest
     * values, 6381 to 6389.
     */
    @StyleableRes
    public static final int zxing_camera_preview_zxing_framing_rect_height = 6381;
    @StyleableRes
    public static final int zxing_camera_preview_zxing_framing_rect_width = 6382;
    @StyleableRes
    public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 6383;
    @StyleableRes
    public static final int zxing_camera_preview_zxing_use_texture_view = 6384;
    @StyleableRes
    public static final int zxing_finder_zxing_possible_result_points = 6385;
    @StyleableRes
    public static final int zxing_finder_zxing_result_view = 6386;
    @StyleableRes
    public static final int zxing_finder_zxing_viewfinder_laser = 6387;
    @StyleableRes
    public static final int zxing_finder_zxing_viewfinder_mask = 6388;
    @StyleableRes
    public static final int zxing_view_zxing_scanner_layout = 6389;
  }

  /**
   * Style ids here run from 3935 to 4026, one apart in declaration order. That range does not
   * overlap the styleable values above, so a number seen alone shows which of the two groups it
   * comes from.
   */
  public static final class style {
    @StyleRes
    public static final int AlertDialog_AppCompat = 3935;
    @StyleRes
    public static final int AlertDialog_AppCompat_Light = 3936;
    /**
     * This name has no underscore, so it is a single-part style name.
     */
    @StyleRes
    public static final int AndroidThemeColorAccentYellow = 3937;
    @StyleRes
    public static final int Animation_AppCompat_Dialog = 3938;
    @StyleRes
    public static final int Animation_AppCompat_DropDownUp = 3939;
    @StyleRes
    public static final int Animation_AppCompat_Tooltip = 3940;
    @StyleRes
    public static final int Animation_Design_BottomSheetDialog = 3941;
    @StyleRes
    public static final int Animation_MaterialComponents_BottomSheetDialog = 3942;
    @StyleRes
    public static final int Base_AlertDialog_AppCompat = 3943;
    @StyleRes
    public static final int Base_AlertDialog_AppCompat_Light = 3944;
    @StyleRes
    public static final int Base_Animation_AppCompat_Dialog = 3945;
    @StyleRes
    public static final int Base_Animation_AppCompat_DropDownUp = 3946;
    @StyleRes
    public static final int Base_Animation_AppCompat_Tooltip = 3947;
    @StyleRes
    public static final int Base_CardView = 3948;
    /**
     * Base_DialogWindowTitleBackground_AppCompat comes before Base_DialogWindowTitle_AppCompat and
     * so has the lower value. The order is by character code, where an uppercase letter sorts
     * ahead of an underscore.
     */
    @StyleRes
    public static final int Base_DialogWindowTitleBackground_AppCompat = 3949;
    @StyleRes
    public static final int Base_DialogWindowTitle_AppCompat = 3950;
    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 3951;
    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 3952;
    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 3953;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat = 3954;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body1 = 3955;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body2 = 3956;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Button = 3957;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Caption = 3958;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display1 = 3959;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display2 = 3960;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display3 = 3961;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display4 = 3962;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Headline = 3963;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Inverse = 3964;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large = 3965;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3966;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3967;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3968;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium = 3969;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3970;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Menu = 3971;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult = 3972;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3973;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3974;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small = 3975;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3976;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead = 3977;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3978;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Title = 3979;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3980;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Tooltip = 3981;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3982;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3983;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3984;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3985;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3986;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3987;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3988;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 3989;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3990;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3991;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3992;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3993;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3994;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3995;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3996;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3997;
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3998;
    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Badge = 3999;
    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Button = 4000;
    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4001;
    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4002;
    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4003;
    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4004;
    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4005;
    /**
     * By the same character-code order, every Base_ThemeOverlay_ entry comes before the
     * Base_Theme_ entries. That is why 4006 to 4017 are overlays and 4018 onward are themes.
     */
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat = 4006;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4007;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dark = 4008;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4009;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 4010;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4011;
    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Light = 4012;
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4013;
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4014;
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 4015;
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 4016;
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 4017;
    @StyleRes
    public static final int Base_Theme_AppCompat = 4018;
    @StyleRes
    public static final int Base_Theme_AppCompat_CompactMenu = 4019;
    @StyleRes
    public static final int Base_Theme_AppCompat_Dialog = 4020;
    @StyleRes
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 4021;
    @StyleRes
    public static final int Base_Theme_AppCompat_Dialog_Alert = 4022;
    @StyleRes
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 4023;
    @StyleRes
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 4024;
    @StyleRes
    public static final int Base_Theme_AppCompat_Light = 4025;
    /**
     * This is the highest style value in the class, 4026. A field added after it keeps the
     * ascending order only if its value is greater than 4026 and unused by any other style field.
     */
    @StyleRes
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 4026;
  }
}

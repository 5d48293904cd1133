package com.zalvoza.basekit;

import androidx.annotation.StyleableRes;

/**
 * Every field here is static final with a literal initializer, so each is a compile-time constant.
 * It can be used as an annotation argument or a switch case label, and its value is copied into
 * each class that reads it when that class is compiled. If a number changes here, callers that are
 * already compiled keep the old value until they are rebuilt.
 */
public final class R2 {
  /**
   * Each name is the owner, an underscore, then the attribute. For example,
   * CardView_cardCornerRadius is the cardCornerRadius entry under CardView. An android_ right
   * after the owner marks a platform attribute, as in CardView_android_minHeight. Every value in
   * this class is distinct. Two equal constants used as case labels in one switch would not
   * compile, and passed to the same lookup they could not be told apart.
   */
  public static final class styleable {
    @StyleableRes
    public static final int BaseProgressIndicator_minHideDelay = 4946;

    @StyleableRes
    public static final int BaseProgressIndicator_showAnimationBehavior = 4947;

    @StyleableRes
    public static final int BaseProgressIndicator_showDelay = 4948;

    @StyleableRes
    public static final int BaseProgressIndicator_trackColor = 4949;

    @StyleableRes
    public static final int BaseProgressIndicator_trackCornerRadius = 4950;

    @StyleableRes
    public static final int BaseProgressIndicator_trackThickness = 4951;

    @StyleableRes
    public static final int BottomAppBar_backgroundTint = 4952;

    @StyleableRes
    public static final int BottomAppBar_elevation = 4953;

    @StyleableRes
    public static final int BottomAppBar_fabAlignmentMode = 4954;

    @StyleableRes
    public static final int BottomAppBar_fabAnimationMode = 4955;

    @StyleableRes
    public static final int BottomAppBar_fabCradleMargin = 4956;

    @StyleableRes
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4957;

    @StyleableRes
    public static final int BottomAppBar_fabCradleVerticalOffset = 4958;

    @StyleableRes
    public static final int BottomAppBar_hideOnScroll = 4959;

    @StyleableRes
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 4960;

    @StyleableRes
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 4961;

    @StyleableRes
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 4962;

    @StyleableRes
    public static final int BottomNavigationView_backgroundTint = 4963;

    @StyleableRes
    public static final int BottomNavigationView_elevation = 4964;

    @StyleableRes
    public static final int BottomNavigationView_itemBackground = 4965;

    @StyleableRes
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 4966;

    @StyleableRes
    public static final int BottomNavigationView_itemIconSize = 4967;

    @StyleableRes
    public static final int BottomNavigationView_itemIconTint = 4968;

    @StyleableRes
    public static final int BottomNavigationView_itemRippleColor = 4969;

    @StyleableRes
    public static final int BottomNavigationView_itemTextAppearanceActive = 4970;

    @StyleableRes
    public static final int BottomNavigationView_itemTextAppearanceInactive = 4971;

    @StyleableRes
    public static final int BottomNavigationView_itemTextColor = 4972;

    @StyleableRes
    public static final int BottomNavigationView_labelVisibilityMode = 4973;

    @StyleableRes
    public static final int BottomNavigationView_menu = 4974;

    /**
     * The owner here is BottomSheetBehavior_Layout, not BottomSheetBehavior. Split these names at
     * the known owner, not at the first underscore, because behavior_peekHeight and the others
     * carry their own underscore.
     */
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_elevation = 4975;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_backgroundTint = 4976;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 4977;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 4978;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4979;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 4980;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 4981;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4982;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 4983;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4984;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 4985;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 4986;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 4987;

    @StyleableRes
    public static final int ButtonBarLayout_allowStacking = 4988;

    /**
     * CalendarLayout and CalendarView attributes use snake_case, such as calendar_content_view_id.
     * All underscores after the owner belong to the attribute name.
     */
    @StyleableRes
    public static final int CalendarLayout_calendar_content_view_id = 4989;

    @StyleableRes
    public static final int CalendarLayout_calendar_show_mode = 4990;

    @StyleableRes
    public static final int CalendarLayout_default_status = 4991;

    @StyleableRes
    public static final int CalendarLayout_gesture_mode = 4992;

    @StyleableRes
    public static final int CalendarView_calendar_height = 4993;

    @StyleableRes
    public static final int CalendarView_calendar_match_parent = 4994;

    @StyleableRes
    public static final int CalendarView_calendar_padding = 4995;

    @StyleableRes
    public static final int CalendarView_current_day_lunar_text_color = 4996;

    @StyleableRes
    public static final int CalendarView_current_day_text_color = 4997;

    @StyleableRes
    public static final int CalendarView_current_month_lunar_text_color = 4998;

    @StyleableRes
    public static final int CalendarView_current_month_text_color = 4999;

    @StyleableRes
    public static final int CalendarView_day_text_size = 5000;

    @StyleableRes
    public static final int CalendarView_lunar_text_size = 5001;

    @StyleableRes
    public static final int CalendarView_max_multi_select_size = 5002;

    @StyleableRes
    public static final int CalendarView_max_select_range = 5003;

    @StyleableRes
    public static final int CalendarView_max_year = 5004;

    @StyleableRes
    public static final int CalendarView_max_year_day = 5005;

    @StyleableRes
    public static final int CalendarView_max_year_month = 5006;

    @StyleableRes
    public static final int CalendarView_min_select_range = 5007;

    @StyleableRes
    public static final int CalendarView_min_year = 5008;

    @StyleableRes
    public static final int CalendarView_min_year_day = 5009;

    @StyleableRes
    public static final int CalendarView_min_year_month = 5010;

    @StyleableRes
    public static final int CalendarView_month_view = 5011;

    @StyleableRes
    public static final int CalendarView_month_view_scrollable = 5012;

    @StyleableRes
    public static final int CalendarView_month_view_show_mode = 5013;

    @StyleableRes
    public static final int CalendarView_other_month_lunar_text_color = 5014;

    @StyleableRes
    public static final int CalendarView_other_month_text_color = 5015;

    @StyleableRes
    public static final int CalendarView_scheme_lunar_text_color = 5016;

    @StyleableRes
    public static final int CalendarView_scheme_month_text_color = 5017;

    @StyleableRes
    public static final int CalendarView_scheme_text = 5018;

    @StyleableRes
    public static final int CalendarView_scheme_text_color = 5019;

    @StyleableRes
    public static final int CalendarView_scheme_theme_color = 5020;

    @StyleableRes
    public static final int CalendarView_select_mode = 5021;

    @StyleableRes
    public static final int CalendarView_selected_lunar_text_color = 5022;

    @StyleableRes
    public static final int CalendarView_selected_text_color = 5023;

    @StyleableRes
    public static final int CalendarView_selected_theme_color = 5024;

    @StyleableRes
    public static final int CalendarView_week_background = 5025;

    @StyleableRes
    public static final int CalendarView_week_bar_height = 5026;

    @StyleableRes
    public static final int CalendarView_week_bar_view = 5027;

    @StyleableRes
    public static final int CalendarView_week_line_background = 5028;

    @StyleableRes
    public static final int CalendarView_week_line_margin = 5029;

    @StyleableRes
    public static final int CalendarView_week_start_with = 5030;

    @StyleableRes
    public static final int CalendarView_week_text_color = 5031;

    @StyleableRes
    public static final int CalendarView_week_text_size = 5032;

    @StyleableRes
    public static final int CalendarView_week_view = 5033;

    @StyleableRes
    public static final int CalendarView_week_view_scrollable = 5034;

    @StyleableRes
    public static final int CalendarView_year_view = 5035;

    @StyleableRes
    public static final int CalendarView_year_view_background = 5036;

    @StyleableRes
    public static final int CalendarView_year_view_current_day_text_color = 5037;

    @StyleableRes
    public static final int CalendarView_year_view_day_text_color = 5038;

    @StyleableRes
    public static final int CalendarView_year_view_day_text_size = 5039;

    @StyleableRes
    public static final int CalendarView_year_view_month_height = 5040;

    @StyleableRes
    public static final int CalendarView_year_view_month_margin_bottom = 5041;

    @StyleableRes
    public static final int CalendarView_year_view_month_margin_top = 5042;

    @StyleableRes
    public static final int CalendarView_year_view_month_text_color = 5043;

    @StyleableRes
    public static final int CalendarView_year_view_month_text_size = 5044;

    @StyleableRes
    public static final int CalendarView_year_view_padding = 5045;

    @StyleableRes
    public static final int CalendarView_year_view_scheme_color = 5046;

    @StyleableRes
    public static final int CalendarView_year_view_scrollable = 5047;

    @StyleableRes
    public static final int CalendarView_year_view_select_text_color = 5048;

    @StyleableRes
    public static final int CalendarView_year_view_week_height = 5049;

    @StyleableRes
    public static final int CalendarView_year_view_week_text_color = 5050;

    @StyleableRes
    public static final int CalendarView_year_view_week_text_size = 5051;

    @StyleableRes
    public static final int CardView_android_minHeight = 5052;

    @StyleableRes
    public static final int CardView_android_minWidth = 5053;

    @StyleableRes
    public static final int CardView_cardBackgroundColor = 5054;

    @StyleableRes
    public static final int CardView_cardCornerRadius = 5055;

    @StyleableRes
    public static final int CardView_cardElevation = 5056;

    @StyleableRes
    public static final int CardView_cardMaxElevation = 5057;

    @StyleableRes
    public static final int CardView_cardPreventCornerOverlap = 5058;

    @StyleableRes
    public static final int CardView_cardUseCompatPadding = 5059;

    @StyleableRes
    public static final int CardView_contentPadding = 5060;

    @StyleableRes
    public static final int CardView_contentPaddingBottom = 5061;

    @StyleableRes
    public static final int CardView_contentPaddingLeft = 5062;

    @StyleableRes
    public static final int CardView_contentPaddingRight = 5063;

    @StyleableRes
    public static final int CardView_contentPaddingTop = 5064;

    @StyleableRes
    public static final int Chip_android_checkable = 5065;

    @StyleableRes
    public static final int Chip_android_ellipsize = 5066;

    @StyleableRes
    public static final int Chip_android_maxWidth = 5067;

    @StyleableRes
    public static final int Chip_android_text = 5068;

    @StyleableRes
    public static final int Chip_android_textAppearance = 5069;

    @StyleableRes
    public static final int Chip_android_textColor = 5070;

    @StyleableRes
    public static final int Chip_android_textSize = 5071;

    @StyleableRes
    public static final int Chip_checkedIcon = 5072;

    @StyleableRes
    public static final int Chip_checkedIconEnabled = 5073;

    @StyleableRes
    public static final int Chip_checkedIconTint = 5074;

    @StyleableRes
    public static final int Chip_checkedIconVisible = 5075;

    @StyleableRes
    public static final int Chip_chipBackgroundColor = 5076;

    @StyleableRes
    public static final int Chip_chipCornerRadius = 5077;

    @StyleableRes
    public static final int Chip_chipEndPadding = 5078;

    @StyleableRes
    public static final int Chip_chipIcon = 5079;

    @StyleableRes
    public static final int Chip_chipIconEnabled = 5080;

    @StyleableRes
    public static final int Chip_chipIconSize = 5081;

    @StyleableRes
    public static final int Chip_chipIconTint = 5082;

    @StyleableRes
    public static final int Chip_chipIconVisible = 5083;

    @StyleableRes
    public static final int Chip_chipMinHeight = 5084;

    @StyleableRes
    public static final int Chip_chipMinTouchTargetSize = 5085;

    @StyleableRes
    public static final int Chip_chipStartPadding = 5086;

    @StyleableRes
    public static final int Chip_chipStrokeColor = 5087;

    @StyleableRes
    public static final int Chip_chipStrokeWidth = 5088;

    @StyleableRes
    public static final int Chip_chipSurfaceColor = 5089;

    @StyleableRes
    public static final int Chip_closeIcon = 5090;

    @StyleableRes
    public static final int Chip_closeIconEnabled = 5091;

    @StyleableRes
    public static final int Chip_closeIconEndPadding = 5092;

    @StyleableRes
    public static final int Chip_closeIconSize = 5093;

    @StyleableRes
    public static final int Chip_closeIconStartPadding = 5094;

    @StyleableRes
    public static final int Chip_closeIconTint = 5095;

    @StyleableRes
    public static final int Chip_closeIconVisible = 5096;

    @StyleableRes
    public static final int Chip_ensureMinTouchTargetSize = 5097;

    @StyleableRes
    public static final int Chip_hideMotionSpec = 5098;

    @StyleableRes
    public static final int Chip_iconEndPadding = 5099;

    @StyleableRes
    public static final int Chip_iconStartPadding = 5100;

    @StyleableRes
    public static final int Chip_rippleColor = 5101;

    @StyleableRes
    public static final int Chip_shapeAppearance = 5102;

    @StyleableRes
    public static final int Chip_shapeAppearanceOverlay = 5103;

    @StyleableRes
    public static final int Chip_showMotionSpec = 5104;

    @StyleableRes
    public static final int Chip_textEndPadding = 5105;

    @StyleableRes
    public static final int Chip_textStartPadding = 5106;

    @StyleableRes
    public static final int ChipGroup_checkedChip = 5107;

    @StyleableRes
    public static final int ChipGroup_chipSpacing = 5108;

    @StyleableRes
    public static final int ChipGroup_chipSpacingHorizontal = 5109;

    @StyleableRes
    public static final int ChipGroup_chipSpacingVertical = 5110;

    @StyleableRes
    public static final int ChipGroup_selectionRequired = 5111;

    @StyleableRes
    public static final int ChipGroup_singleLine = 5112;

    @StyleableRes
    public static final int ChipGroup_singleSelection = 5113;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 5114;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorInset = 5115;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorSize = 5116;

    @StyleableRes
    public static final int ClockFaceView_clockFaceBackgroundColor = 5117;

    @StyleableRes
    public static final int ClockFaceView_clockNumberTextColor = 5118;

    @StyleableRes
    public static final int ClockHandView_clockHandColor = 5119;

    @StyleableRes
    public static final int ClockHandView_materialCircleRadius = 5120;

    @StyleableRes
    public static final int ClockHandView_selectorSize = 5121;

    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5122;

    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5123;

    @StyleableRes
    public static final int CollapsingToolbarLayout_contentScrim = 5124;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 5125;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 5126;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5127;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5128;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5129;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5130;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5131;

    @StyleableRes
    public static final int CollapsingToolbarLayout_maxLines = 5132;

    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5133;

    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5134;

    @StyleableRes
    public static final int CollapsingToolbarLayout_statusBarScrim = 5135;

    @StyleableRes
    public static final int CollapsingToolbarLayout_title = 5136;

    @StyleableRes
    public static final int CollapsingToolbarLayout_titleEnabled = 5137;

    @StyleableRes
    public static final int CollapsingToolbarLayout_toolbarId = 5138;

    /**
     * CollapsingToolbarLayout_Layout is a separate owner from CollapsingToolbarLayout above. Its
     * entries describe children (collapse mode and parallax multiplier), not the toolbar layout
     * itself.
     */
    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5139;

    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5140;

    /**
     * ColorStateListItem_alpha (5141) and ColorStateListItem_android_alpha (5142) are two separate
     * entries for the app and platform alpha attributes. Code reading alpha has to pick one of
     * them explicitly, since they are different constants.
     */
    @StyleableRes
    public static final int ColorStateListItem_alpha = 5141;

    @StyleableRes
    public static final int ColorStateListItem_android_alpha = 5142;

    @StyleableRes
    public static final int ColorStateListItem_android_color = 5143;

    @StyleableRes
    public static final int CompatTextView_textAllCaps = 5144;

    @StyleableRes
    public static final int CompoundButton_android_button = 5145;

    @StyleableRes
    public static final int CompoundButton_buttonCompat = 5146;

    @StyleableRes
    public static final int CompoundButton_buttonTint = 5147;

    @StyleableRes
    public static final int CompoundButton_buttonTintMode = 5148;

    /**
     * Values are not contiguous across owners: this run starts at 5258, while the entry above is
     * 5148. Never derive one constant by adding an offset to another; always refer to each by
     * name.
     */
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_elevation = 5258;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_maxHeight = 5259;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_maxWidth = 5260;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_minHeight = 5261;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_minWidth = 5262;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_orientation = 5263;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_padding = 5264;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingBottom = 5265;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingEnd = 5266;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingLeft = 5267;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingRight = 5268;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingStart = 5269;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingTop = 5270;

    @StyleableRes
    public static final int ConstraintLayout_Layout_android_visibility = 5271;

    @StyleableRes
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5272;

    @StyleableRes
    public static final int ConstraintLayout_Layout_barrierDirection = 5273;

    @StyleableRes
    public static final int ConstraintLayout_Layout_barrierMargin = 5274;

    @StyleableRes
    public static final int ConstraintLayout_Layout_chainUseRtl = 5275;

    @StyleableRes
    public static final int ConstraintLayout_Layout_constraintSet = 5276;

    @StyleableRes
    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5277;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 5278;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 5279;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 5280;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 5281;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 5282;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_horizontalBias = 5283;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_horizontalGap = 5284;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 5285;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 5286;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 5287;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 5288;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 5289;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 5290;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_verticalAlign = 5291;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_verticalBias = 5292;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_verticalGap = 5293;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_verticalStyle = 5294;

    @StyleableRes
    public static final int ConstraintLayout_Layout_flow_wrapMode = 5295;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layoutDescription = 5296;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5297;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5298;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5299;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5300;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5301;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5302;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5303;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintCircle = 5304;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5305;

    @StyleableRes
    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5306;

  }
}
